/*
 * Handles broadcasts that update the reporting client's session ID, its report state, or the
 * common values held by AnalyticsPacketBuilder, choosing the branch by exact action string. Every
 * action is logged first, and any other action does nothing more.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;

import com.base.infoc.bean.ReportState;

public class ReportBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        AnalyticsLogger.log("接收到广播：" + action);
        if ("com.base.infoc,broadcast.update_sessionid".equals(action)) {
            String sessionID = intent.getStringExtra("sessionid");
            KInfocClient.getInstance().setSessionId(sessionID);
        } else if ("com.base.infoc,broadcast.change_report_state".equals(action)) {
            String state = intent.getStringExtra("reportState");
            AnalyticsLogger.log("接收到开关状态广播：" + state);
            // The extra is compared with the string form of each ReportState value; an unmatched
            // string leaves the current state unchanged.
            if (state.equals(ReportState.OPEN.toString())) {
                KInfocClient.getInstance().setReportState(ReportState.OPEN);
            } else if (state.equals(ReportState.SAVE_ONLY.toString())) {
                KInfocClient.getInstance().setReportState(ReportState.SAVE_ONLY);
            } else if (state.equals(ReportState.CLOSED.toString())) {
                KInfocClient.getInstance().setReportState(ReportState.CLOSED);
            }
        } else if ("com.base.infoc,broadcast.update_public_data".equals(action)) {
            // The publicData extra is read as ContentValues and passed to the
            // AnalyticsPacketBuilder singleton.
            ContentValues publicData = intent.getParcelableExtra("publicData");
            AnalyticsPacketBuilder.getInstance().addCommonValues(publicData);
        }
    }
}
