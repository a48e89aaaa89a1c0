/*
 * Lists share targets and, on a tap, builds ShareSDK share parameters for the chosen target and
 * sends them, with the results coming back through this fragment's PlatformActionListener
 * callbacks. loadRecords always offers IDs 1001–1003 and adds 1004 and 1005 only when
 * proVerification reports pro. onItemClick maps each record ID to a platform name and ShareParams
 * subclass, fills shared fields, then applies per-target image and text, checks that the client is
 * installed, shows progressDialog and calls share. onComplete, while neither pro nor
 * share-unlocked, stores the "isShared" preference, refreshes proVerification, hides the tip and
 * resets the nav bar title, so these three pieces of state change together.
 */
package com.renmevo.littlestore.ui.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.moneywise.common.ui.ToastHelper;
import com.moneywise.common.utils.AppUtils;
import com.renmevo.littlestore.PreferenceKeys;
import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.ui.list.LSUIListRecord;
import com.renmevo.littlestore.biz.ActivityResources;
import com.renmevo.littlestore.util.PreferenceHelper;
import com.renmevo.littlestore.ui.common.list.adapter.ItemListAdapter;
import com.renmevo.littlestore.ui.common.list.fragment.LSListFragment;
import com.renmevo.littlestore.ui.option.OptionListAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class LSShareListFragment extends LSListFragment implements PlatformActionListener
{
    /**
     * Looked up in initOtherControls and hidden again by onComplete after the first successful
     * share, so initOtherControls must run before any share callback.
     */
    private LinearLayout shareTipLayout;
    
    @Override
    public int getViewResId() {
        return R.layout.ui_share_list;
    }

    @Override
    protected void initOtherControls() {
        super.initOtherControls();

        shareTipLayout = (LinearLayout)view.findViewById(R.id.shareTipLayout);
        // The tip shows only when neither unlock holds, which is the same test onComplete uses to
        // take its first-share path.
        if(!proVerification.isShareUnlocked() && !proVerification.isPro()) {
            shareTipLayout.setVisibility(View.VISIBLE);
        } else {
            shareTipLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected ArrayList loadRecords() {
        // The record IDs are the keys that onItemClick and its later 1001/1002/1003/1004 checks
        // switch on, so an ID changed here must be changed there too.
        ArrayList list = new ArrayList();

        LSUIListRecord item;

        item = new LSUIListRecord();
        item.setID(1001);
        item.setIconResId(R.drawable.icon_share_wechattimeline);
        item.setTitle("微信朋友圈");
        list.add(item);

        item = new LSUIListRecord();
        item.setID(1002);
        item.setIconResId(R.drawable.icon_share_qqzone);
        item.setTitle("QQ空间");
        list.add(item);

        item = new LSUIListRecord();
        item.setID(1003);
        item.setIconResId(R.drawable.icon_share_sinaweibo);
        item.setTitle("新浪微博");
        list.add(item);

        // Only pro users get the two direct-to-friend targets (1004, 1005); the other three are
        // always listed.
        if(proVerification.isPro()) {

            item = new LSUIListRecord();
            item.setID(1004);
            item.setIconResId(R.drawable.icon_share_wechat);
            item.setTitle("微信好友");
            list.add(item);

            item = new LSUIListRecord();
            item.setID(1005);
            item.setIconResId(R.drawable.icon_share_qq);
            item.setTitle("QQ好友");
            list.add(item);
        }

        return list;
    }

    @Override
    protected ItemListAdapter createAdapter() {
        // OptionListAdapter renders the records built by loadRecords.
        return new OptionListAdapter(context, records);
    }

    @Override
    public String getNavBarTitle() {
        // isPro and isShareUnlocked return Boolean objects here, unboxed explicitly; the title
        // changes once either is true, and onComplete calls this again after a refresh.
        if(proVerification.isPro().booleanValue() || proVerification.isShareUnlocked().booleanValue()) {
            return "推荐给朋友";
        } else {
            return "推荐有福利";
        }
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();

        // Hides any soft keyboard left open each time the fragment resumes, using the root view's
        // window token, so getView must be non-null at this point.
        InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
    }

    /**
     * 将分享图标复制到sd卡应用目录下的share目录中，供分享时使用
     */
    private void prepareShareIcon(Context mContext) {
        // Nothing is written unless external storage is mounted; the resulting path must match the
        // image path built in onItemClick for the QZone and QQ targets.
        String sdState = Environment.getExternalStorageState();
        if(sdState.equals(Environment.MEDIA_MOUNTED)){
            String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + ActivityResources.appFolder + File.separator + "share";
            PreferenceKeys.makeDirs(path);
            path += File.separator + "icon_share_60.png";

            final String ICON_SHARE_FILE = "icon_share_60.png";
            File sharefile = new File(path);
            // The asset is copied only when the file is absent, so repeated taps reuse it and an
            // existing file is never replaced.
            if(!sharefile.exists()) {
                PreferenceKeys.copyAsset(mContext, ICON_SHARE_FILE, path);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> l, View v, int position, long id) {
        // The network check comes first, so with no connection neither the SDK nor the icon file
        // is touched.
        if(!AppUtils.isNetworkAvailable()) {
            ToastHelper.show(context, "请先连接网络");
            return;
        }

        // The SDK is initialised and the icon prepared on every tap, before getPlatform is called
        // below.
        ShareSDK.initSDK(this.context);
        prepareShareIcon(this.context);

        LSUIListRecord r = (LSUIListRecord)this.getClickedItem(l,v,position,id);

        Platform.ShareParams shareParams;
        String platformStr;

        // Each case pairs a platform name with that platform's own ShareParams subclass; the
        // default branch uses an empty name and base params, and it is reached only for IDs that
        // loadRecords never creates.
        switch(r.getID()) {
            case 1001: {
                //微信朋友圈
                platformStr = WechatMoments.NAME;
                shareParams = new WechatMoments.ShareParams();
                break;
            }
            case 1002: {
                //QQ空间
                platformStr = QZone.NAME;
                shareParams = new QZone.ShareParams();
                break;
            }
            case 1003: {
                //新浪微博
                platformStr = SinaWeibo.NAME;
                shareParams = new SinaWeibo.ShareParams();
                break;
            }
            case 1004: {
                //微信好友
                platformStr = Wechat.NAME;
                shareParams = new Wechat.ShareParams();
                break;
            }
            case 1005: {
                //QQ好友
                platformStr = QQ.NAME;
                shareParams = new QQ.ShareParams();
                break;
            }
            default: {
                platformStr = "";
                shareParams = new Platform.ShareParams();
            }
        }

        // Title, title link, text and URL are set for every target first; the branches below
        // override some of them, for example 1003 replaces the text and clears the URL.
        shareParams.setTitle(getString(R.string.share_title));  //标题
        shareParams.setTitleUrl("http://www.store.example/mindex.aspx"); //标题的超链接
        shareParams.setText(getString(R.string.share_subtitle));   //描述

        shareParams.setUrl("http://www.store.example/mindex.aspx");

        // Both WeChat-based targets send the launcher bitmap as in-memory image data, and only
        // 1001 swaps in the moments title; the casts require these drawables to be
        // BitmapDrawables.
        if(r.getID() == 1001 || r.getID() == 1004) {
            //微信朋友圈、微信好友
            if(r.getID() == 1001) {
                shareParams.setTitle(getString(R.string.share_moments_title)); //标题
            }
            shareParams.setShareType(4);

            BitmapDrawable iconDrawable = ((BitmapDrawable)context.getResources().getDrawable(R.drawable.app_launcher));
            Bitmap bitmap = iconDrawable.getBitmap();
            shareParams.setImageData(bitmap);

        } else if(r.getID() == 1003){
            //新浪微博
            BitmapDrawable iconDrawable = ((BitmapDrawable)this.context.getResources().getDrawable(R.drawable.share_icon));
            Bitmap bitmap = iconDrawable.getBitmap();
            shareParams.setImageData(bitmap);

            // The link is folded into the text, for example "<weibo text> <link>", and the
            // separate URL is then cleared so the link appears only inside the text.
            shareParams.setText(String.format("%s %s", getString(R.string.share_weibo_text), "http://www.store.example/mindex.aspx"));
            shareParams.setUrl("");

        } else {
            // QZone and QQ get a file path instead of bitmap data, pointing to the copy made by
            // prepareShareIcon; 1002 also gets site name and site URL.
            shareParams.setImagePath(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                    + ActivityResources.appFolder + File.separator + "share" + File.separator + "icon_share_60.png");

            if(r.getID() == 1002) {
                //QQ空间要用的属性
                shareParams.setSite(getString(R.string.share_title));
                shareParams.setSiteUrl("http://www.store.example/mindex.aspx");
            }
        }

        Platform platform = ShareSDK.getPlatform(platformStr);

        // The client check runs after the params are built; if the client is missing, a toast
        // naming it is shown and the method returns before the dialog appears or a listener is
        // set.
        if (!platform.isClientValid()) {
            // 没有安装客户端，无法分享

            switch(r.getID()) {
                case 1001:
                    ToastHelper.show(context, "请安装微信客户端后再分享");
                    break;
                case 1002:
                    ToastHelper.show(context, "请安装QQ空间客户端后再分享");
                    break;
                case 1003:
                    ToastHelper.show(context, "请安装微博客户端后再分享");
                    break;
                case 1004:
                    ToastHelper.show(context, "请安装微信客户端后再分享");
                    break;
                case 1005:
                    ToastHelper.show(context, "请安装QQ客户端后再分享");
                    break;
            }
            return;
        }

        // The dialog is shown before sharing and is hidden by whichever of onError, onCancel or
        // onComplete fires.
        progressDialog.setMessage("正在生成推荐内容");
        progressDialog.show();
        // The listener is attached before share so that the result callbacks reach this fragment.
        platform.setPlatformActionListener(this);
        platform.share(shareParams);

        // Only the two WeChat-based targets schedule the delayed task after share.
        if(r.getID() == 1001 || r.getID() == 1004) {
            //微信朋友圈、微信好友：增加一个定时器
            scheduleDelayedCheck();
        }
    }

    /**
     * Creates a Handler on the calling thread and posts a DelayedShareTask that wraps a
     * ShareRefreshTask bound to this fragment.
     */
    private void scheduleDelayedCheck() {
        Handler handler = new Handler();
        ShareRefreshTask refreshTask = new ShareRefreshTask(this);
        // Delay is 1000 * 2 = 2000 ms; posted to the UI thread, so no thread is made per share.
        handler.postDelayed(new DelayedShareTask(this, refreshTask), 1000 * 2);
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        progressDialog.hide();

        ToastHelper.show(context, "推荐失败！");
        ToastHelper.show(context, "错误信息--->" + action + throwable.toString());
    }

    @Override
    public void onCancel(Platform platform, int action) {
        // A cancel only hides the dialog and reports it; no preference or title changes.
        progressDialog.hide();

        ToastHelper.show(context, "取消推荐！");
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap result) {
        progressDialog.hide();

        if (proVerification.isShareUnlocked() || proVerification.isPro()) {
            ToastHelper.show(context, "推荐成功！");
        } else {
            shareTipLayout.setVisibility(View.GONE);
            //分享成功过，设置已分享的Cache
            PreferenceHelper preferenceHelper = new PreferenceHelper(context);
            preferenceHelper.putBoolean("isShared", true);

            proVerification.refresh();
            navBarTitleButton.setText(getNavBarTitle());

            ToastHelper.show(context, "谢谢您的推荐，现在您的APP已开通专业版专属的多账簿功能！");
        }
    }
}
