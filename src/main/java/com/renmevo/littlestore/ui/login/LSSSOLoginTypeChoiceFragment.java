/*
 * Offers two sign-in choices, or a single "logged in" row when the local SSO record is bound, and
 * starts an SSO login for the tapped choice. The fragment is its own callback. On success it hides
 * the progress dialog, sets a success result and closes. On failure it hides the dialog and shows
 * the error text.
 */
package com.renmevo.littlestore.ui.login;

import android.view.View;
import android.widget.AdapterView;

import com.renmevo.common.sso.SSOManager;
import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.LSLocalSSO;
import com.renmevo.littlestore.bean.ui.list.LSUIListRecord;
import com.renmevo.littlestore.ui.common.list.adapter.ItemListAdapter;
import com.renmevo.littlestore.ui.common.list.fragment.LSListFragment;
import com.renmevo.littlestore.ui.option.OptionListAdapter;
import com.renmevo.network.request.ResponseCallback;

import java.util.ArrayList;

/**
 * 账号：选择登录方式并登录；登录成功后返回成功结果
 */
public class LSSSOLoginTypeChoiceFragment extends LSListFragment implements ResponseCallback {

    @Override
    public String getNavBarTitle() {
        return "账号";
    }

    @Override
    protected ItemListAdapter createAdapter() {
        return new OptionListAdapter(activity, records);
    }

    @Override
    protected ArrayList loadRecords() {
        ArrayList list = new ArrayList();
        LSLocalSSO sso = SSOManager.getInstance().getLocalSSO();
        LSUIListRecord record = new LSUIListRecord();
        // The logged-in row gets no ID here, while the two choices get IDs 1 and 2, which
        // onItemClick maps to providers.
        if (sso != null && sso.getBinding()) {
            record.setTitle("已登录");
            list.add(record);
            return list;
        }
        record.setID(1);
        record.setIconResId(R.drawable.icon_share_qq);
        record.setTitle("QQ账号登录");
        list.add(record);

        // A fresh record is needed, because changing the first one would alter the row already in
        // the list.
        record = new LSUIListRecord();
        record.setID(2);
        record.setIconResId(R.drawable.icon_share_sinaweibo);
        record.setTitle("新浪微博账号登录");
        list.add(record);
        return list;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LSUIListRecord record = (LSUIListRecord) getClickedItem(parent, view, position, id);
        // Only IDs above 0 start a login. ID 1 selects QQ, and any other positive ID selects
        // SinaWeibo.
        if (record.getID() > 0) {
            progressDialog.setMessage("正在登录...");
            progressDialog.show();
            SSOManager.getInstance().login(record.getID() == 1 ? "QQ" : "SinaWeibo", this);
        }
    }

    @Override
    public void onResult(Object result) {
        progressDialog.hide();
        setSuccessResultData();
        finish();
    }

    @Override
    public void onFailure(Object error) {
        progressDialog.hide();
        // String.valueOf turns a null error into the text "null" instead of throwing.
        showHint(String.valueOf(error));
    }
}
