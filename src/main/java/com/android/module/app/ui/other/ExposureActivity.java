/*
 * Shows a list of exposure entries in a ListView. The entries are taken from a serialized intent
 * extra when the caller provides one, and are otherwise loaded through ExposureDataHelper. Both
 * paths fill the same dataList that the adapter was built on, then tell the adapter to refresh.
 */
package com.android.module.app.ui.other;

import android.os.Bundle;
import android.widget.ListView;

import com.android.module.app.R;
import com.android.module.app.ui.other.model.ExposureListModel;
import com.android.module.app.ui.other.model.ExposureResponseModel;

import java.util.ArrayList;
import java.util.List;

import app.core.BaseActivity3;
import app.core.ExposureAdapter;
import app.core.ExposureDataHelper;
import app.core.ResultCallback;

public class ExposureActivity extends BaseActivity3 {

    public static final String TAG = "ExposureActivity";

    /**
     * Intent key for a serialized ExposureResponseModel.DataEntity. When it is present, no load is
     * made.
     */
    public static final String EXTRA_DATA = "ExposureResponseModel";

    public ExposureAdapter adapter;

    /**
     * The adapter is given this very list. Its contents are replaced in place rather than the
     * field being reassigned, so the adapter keeps seeing the current data.
     */
    public List<ExposureListModel> dataList = new ArrayList<ExposureListModel>();

    public ListView listView;

    @Override
    public void setupActionBar() {
        super.setupActionBar();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.new_phone_exposure);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exposure);
        setupActionBar();
        initViews();
    }

    public final void initViews() {

        listView = (ListView) this.findViewById(R.id.lv_exposurelist);
        // The adapter is attached while the list is still empty, and each refresh after that
        // depends on notifyDataSetChanged.
        adapter = new ExposureAdapter(this, dataList);
        listView.setAdapter(adapter);
        // A missing extra comes back as null and triggers a load.
        ExposureResponseModel.DataEntity data = (ExposureResponseModel.DataEntity)getIntent().getSerializableExtra(EXTRA_DATA);
        if(data != null) {
            dataList.clear();
            dataList.addAll(data.getModelist());
            adapter.notifyDataSetChanged();
        } else {
            // An error leaves the list as it was, which is empty on a first load.
            ExposureDataHelper.load(this, new ResultCallback<ExposureResponseModel.DataEntity>() {
                @Override
                public void onError(String error) {

                }

                @Override
                public void onSuccess(ExposureResponseModel.DataEntity data) {
                    // Clearing first keeps a repeated callback from adding entries twice.
                    dataList.clear();
                    dataList.addAll(data.getModelist());
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onPause() {
        super.onPause();
    }
}
