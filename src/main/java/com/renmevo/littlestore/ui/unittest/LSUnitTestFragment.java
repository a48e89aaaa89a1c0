/*
 * Gives a test screen with two buttons whose results are written to an on-screen log. One button
 * loads the invoicing transaction with ID 7, sets its date to a fixed timestamp and saves it. The
 * other copies the database files and reports success or the returned error. initControls must run
 * before any click, because it finds the views and creates the log buffer used by appendLog.
 */
package com.renmevo.littlestore.ui.unittest;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renmevo.common.date.DateConverter;
import com.renmevo.common.db.DatabaseFileHelper;
import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.LSInvoicingTrans;
import com.renmevo.littlestore.biz.AppState;
import com.renmevo.littlestore.ui.common.LSFragment;

public class LSUnitTestFragment extends LSFragment implements View.OnClickListener {
    private Button runTestButton;
    private Button copyDbButton;
    private TextView logView;
    private StringBuilder logBuffer;

    @Override
    public String getNavBarTitle() {
        return "单元测试";
    }

    @Override
    public int getViewResId() {
        return R.layout.ls_unit_test_fragment;
    }

    @Override
    protected void initControls() {
        super.initControls();

        runTestButton = (Button) view.findViewById(R.id.runTestButton);
        runTestButton.setOnClickListener(this);
        copyDbButton = (Button) view.findViewById(R.id.copyDbButton);
        copyDbButton.setOnClickListener(this);

        logView = (TextView) view.findViewById(R.id.logTextView);
        logBuffer = new StringBuilder();
    }

    @Override
    protected void initDatas() {
        super.initDatas();
    }

    @Override
    public void onClick(View view) {
        // Clicks are routed by comparing the clicked view with the stored button references.
        if ( view == runTestButton ) {
            Log.i("UnitTest", "UnitTest Method");
            updateTransactionDate();
            appendLog("unit");
        }
        else if ( view == copyDbButton ) {
            appendLog("copys");
            // An empty result means the copy succeeded
            String errorMessage = DatabaseFileHelper.getInstance(null).copyDatabaseFiles();
            // A non-empty message is appended after a comma, so "x" is logged as "error to copy db
            // files,x".
            if( errorMessage.length() == 0 ) {
                appendLog("db files output");
            }
            else {
                appendLog("error to copy db files,"+errorMessage);
            }
        }
    }

    private void updateTransactionDate() {
        Integer transID = 7;
        Object object = AppState.getInstance().getInvoicingBiz().getTrans(transID);
        // getTrans returns Object, so a missing or differently typed result leaves nothing changed
        // and nothing saved.
        if (object instanceof LSInvoicingTrans) {
            LSInvoicingTrans trans = (LSInvoicingTrans) object;
            trans.setTransDate(DateConverter.getInstance().parseDate("2016-03-01 12:13:14.231"));
            AppState.getInstance().getInvoicingBiz().save(trans);
        }
    }

    private void appendLog(String log) {
        logBuffer.append(log);
        // The view puts each entry on a new line, but the buffer does not, so "copys" then "db
        // files output" gives the buffer "copysdb files output".
        logView.append(String.format("\n%s",log));
    }
}
