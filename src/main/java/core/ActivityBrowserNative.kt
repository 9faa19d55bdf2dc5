/*
 * Starts the in-app browser with an AboutUs WebUrl; a null title is sent as "".
 */
package core

import android.content.Context
import android.content.Intent
import com.android.module.app.ui.browser.InternalWebBrowserActivity
import com.android.module.app.ui.browser.model.WebUrl

/**
 * The browser screen for the about page's legal links (terms, privacy, summary, ad choices):
 * the in-app browser, opened on a plain URL and title.
 */
class ActivityBrowserNative : InternalWebBrowserActivity() {
    companion object {
        @JvmStatic
        fun open(context: Context, url: String, title: String?) {
            val intent = Intent(context, ActivityBrowserNative::class.java)
                .putExtra(EXTRA_WEB_URL, WebUrl(url, WebUrl.WebUrlSource.AboutUs, title ?: ""))
            // A context that is not an Activity has no task to start into, so NEW_TASK is added;
            // an Activity context starts the screen in its own task.
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
