/*
 * Shows a pro-upgrade screen with a header describing one feature, a list of the other features,
 * and an upgrade button whose text and state follow login and payment status. initDatas builds
 * selectedItem from the inherited type, and initControls fills the header from it, skipping that
 * step if it is still null. createAdapter fills the list through loadRecords. A click either opens
 * the login screen or starts a BUY pay check with this fragment as listener. The three
 * verification callbacks then manage the progress dialog and act on the returned pay state.
 */
package com.renmevo.littlestore.ui.pro;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.moneywise.common.ui.ToastHelper;
import com.moneywise.common.utils.AppUtils;
import com.renmevo.common.sso.SSOManager;
import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.LSLocalSSO;
import com.renmevo.littlestore.biz.pro.verfication.LSProPayCheckType;
import com.renmevo.littlestore.biz.pro.verfication.LSProPayState;
import com.renmevo.littlestore.biz.pro.verfication.ProVerificationListener;
import com.renmevo.littlestore.biz.pro.verfication.ProVerificationManager;
import com.renmevo.littlestore.ui.common.list.adapter.ItemListAdapter;
import com.renmevo.littlestore.ui.common.list.fragment.LSListFragment;
import com.renmevo.littlestore.ui.login.LSSSOLoginTypeChoiceFragment;
import com.renmevo.littlestore.ui.option.LSUIOptionActivity;

import java.util.ArrayList;

public class LSProUpgradeFragment extends LSListFragment implements View.OnClickListener, ProVerificationListener {

	/**
	 * Header item produced by buildCurrentItem; stays null until initDatas has run.
	 */
	protected LSProFuncItem selectedItem;
	protected Button upgradeButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public int getViewResId() {
		return R.layout.ui_listview_pro_upgrade;
	}

	@Override
	protected void initControls()
	{
		super.initControls();
		
		ImageView iconView = (ImageView)view.findViewById(R.id.layout_pro_func_iconView);
		TextView titleView = (TextView)view.findViewById(R.id.layout_pro_func_titleView);
		TextView contentView = (TextView)view.findViewById(R.id.layout_pro_func_contentView);
		upgradeButton = (Button)view.findViewById(R.id.layout_upgrade_button);
		upgradeButton.setOnClickListener(this);

		if(selectedItem != null) {

			iconView.setImageResource(AppUtils.getDrawableId(selectedItem.getIconName()));
			titleView.setText(selectedItem.getTitle());
			contentView.setText(selectedItem.getContent());
		}
		
		refreshUpgradeButton();
	}
	
	@Override
	protected int getNavBarTitleColor() {
		return AppUtils.getColor(R.color.white);
	}

	@Override
	protected int getNavBarBackgroundColor() {
		return AppUtils.getColor(R.color.blue);
	}
	
	@Override
	protected int getNavBarTitleButtonIconResId() {
		return R.drawable.icon_back;
	}
	
	@Override
	public String getNavBarTitle() {
		return "生意如何 - 高级功能";
	}

	@Override
	protected void initDatas() {
		super.initDatas();

		selectedItem = buildCurrentItem();
	}

	@Override
	protected ItemListAdapter createAdapter() {
		// The inherited type is cast to LSProFuncType, so the adapter receives the same feature
		// type that drives the header.
		return new ProFuncAdapter(activity, loadRecords(), (LSProFuncType)type);
	}

	@Override
	protected ArrayList loadRecords() {
		// Drops the feature already shown in the header so it is not listed twice. For Storage,
		// index 1 is removed and six items remain; for None (-1) all seven stay.
		ArrayList list = buildFuncItems();
		if(getCurrentFuncIndex() >= 0) {
			list.remove(getCurrentFuncIndex());
		}
		return list;
	}

	/**
	 * The order of this list must match the indexes returned by getCurrentFuncIndex, since both
	 * loadRecords and buildCurrentItem look items up by position.
	 */
	protected ArrayList buildFuncItems() {
		ArrayList list = new ArrayList();

		list.add(new LSProFuncItem("icon_upgrade_combine_split", "生产的组装与拆卸", "组装拆卸", "如果您的生意是简单加工制造或者有组装类型业务的需求，这个功能会更加方便", LSProFuncType.CombineSplit));
		list.add(new LSProFuncItem("icon_upgrade_multi_storage", "支持多仓库管理", "多仓库", "可以管理多个仓库货品的进销存以及调拨，核算更准确，管理更方便", LSProFuncType.Storage));
		list.add(new LSProFuncItem("icon_upgrade_deprecition", "处理固定资产折旧", "资产折旧", "如果您的生意有较多的固定资产投入，折旧是需要处理的", LSProFuncType.Deprecition));
		list.add(new LSProFuncItem("icon_upgrade_multi_account_book", "支持多个帐套", "多帐套", "有多个分店，多个生意，或者连续创业，这个功能会方便很多", LSProFuncType.MultiAccountBook));
		list.add(new LSProFuncItem("icon_upgrade_capital_stock", "固定资产管理和股东权益管理", "固定资产和股东权益管理", "如果您希望完整地管理生意的财务，这两项业务是需要的", LSProFuncType.CapitalStockAndFixedAssets));
		list.add(new LSProFuncItem("icon_upgrade_report", "报表可导出为Excel，并支持邮件发送", "财务报表", "如果您需要向生意合伙人，同事或者客户提供报表数据，那么这个功能应该是需要的", LSProFuncType.Report));
		list.add(new LSProFuncItem("icon_upgrade_record_export", "支持数据记录导出Excel", "数据记录导出", "如果您需要向其他人传送明细数据，或者需要对数据进一步处理，导出excel数据是最有效的方式", LSProFuncType.RecordReport));

		return list;
	}

	protected LSProFuncItem buildCurrentItem() {
		// Generic purchase item, kept only when getCurrentFuncIndex returns -1, that is for None
		// or an unmatched type.
		LSProFuncItem item = new LSProFuncItem("icon_upgrade_pro", "购买高级功能", "", "专享更多、更强大、更专业和持续的功能升级", (LSProFuncType)type);
		ArrayList list = buildFuncItems();
		if(getCurrentFuncIndex() >= 0) {
			item = (LSProFuncItem)list.get(getCurrentFuncIndex());
		}
		if(item != null) {
			item.setIconName(item.getIconName());
			item.setTitle(item.getTitle());
			item.setContent(item.getContent());
		}

		// Report gets a fixed title. Every other type except None has its title wrapped in a
		// purchase sentence through String.format. None keeps the generic title unchanged.
		if(type == LSProFuncType.Report) {
			item.setTitle("购买高级功能，报表可导出为Excel，并支持邮件发送");
		}
		else if(type != LSProFuncType.None) {
			item.setTitle(String.format("购买高级功能，即可获得%s功能", item.getTitle()));
		}
		
		return item;
	}

	// Position of the current function type in buildFuncItems(), or -1 if none
	protected int getCurrentFuncIndex() {
		// Casts type, so a type that is not an LSProFuncType throws ClassCastException, and a null
		// type makes the enum switch throw NullPointerException.
		switch ((LSProFuncType)type) {
		case None:
			return -1;
		case CombineSplit:
			return 0;
		case Storage:
			return 1;
		case Deprecition:
			return 2;
		case MultiAccountBook:
			return 3;
		case CapitalStockAndFixedAssets:
			return 4;
		case Report:
			return 5;
		case RecordReport:
			return 6;
		default:
			break;
		}

		return -1;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The request code is not checked: any result that is OK and carries a Boolean true under
		// "result_data" redraws the button, and every other result is ignored.
		if (resultCode == Activity.RESULT_OK && data != null) {
			Bundle bundle = data.getExtras();
			if (bundle != null) {
				Object resultData = bundle.getSerializable("result_data");
				if (resultData instanceof Boolean) {
					boolean result = (Boolean)resultData;
					if (result) {
						refreshUpgradeButton();
					}
				}
			}
		}
	}

	protected void refreshUpgradeButton() {
		LSLocalSSO sso = SSOManager.getInstance().getLocalSSO();
		// With a bound local SSO, payment decides the button: once paid it is disabled with an
		// activated label. Otherwise it stays enabled so onClick can route to login.
		if(sso != null && sso.getBinding()) {
			// Pay status is read from the inherited proVerification object, not from
			// ProVerificationManager.
			boolean isPaid = proVerification.isPaid();
			upgradeButton.setEnabled(!isPaid);
			upgradeButton.setClickable(!isPaid);
			upgradeButton.setText(isPaid ? "已激活高级功能" : "购买或激活高级功能");
		}
		else {
			upgradeButton.setEnabled(true);
			upgradeButton.setClickable(true);
			upgradeButton.setText("请先登录");
		}
	}

	@Override
	public void onClick(View clickedView) {
		LSLocalSSO sso = SSOManager.getInstance().getLocalSSO();
		// The pay check answers through the LSProVerification callbacks below, since this fragment
		// is passed as the listener.
		if(sso != null && sso.getBinding()) {
			ProVerificationManager.getInstance().checkPayState(LSProPayCheckType.BUY, this);
		}
		else {
			LSSSOLoginTypeChoiceFragment fragment = new LSSSOLoginTypeChoiceFragment();
			// Login screen opened in LSUIOptionActivity with its parameter set to true. On return,
			// onActivityResult redraws the button if the result says true.
			fragment.setParams(true);
			startActivityWithFragment(fragment, LSUIOptionActivity.class);
		}
	}

	@Override
	public void LSProVerificationOnStart(LSProPayCheckType checkType) {
		// The dialog cannot be cancelled, so it stays up until OnCompleted or OnFailure hides it.
		progressDialog.setMessage("正在检查支付状态...");
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	@Override
	public void LSProVerificationOnCompleted(LSProPayCheckType checkType, int payState) {
		progressDialog.hide();

		// Only BUY checks are acted on. Pay states other than NO_PAY, PAID and DEVICE_UNABLE only
		// close the dialog.
		if(checkType == LSProPayCheckType.BUY) {
			if(payState == LSProPayState.NO_PAY.getValue()) {
				// Not paid yet, so the order screen opens to let the user buy.
				LSProOrderEditFragment fragment = new LSProOrderEditFragment();
				startActivityWithFragment(fragment, LSUIOptionActivity.class);
			}
			else {
				if(payState == LSProPayState.PAID.getValue()) {
					// The pay state is refreshed first and only then is the button redrawn from
					// isPaid().
					ProVerificationManager.getInstance().refreshPayState();
					refreshUpgradeButton();
				}
				else if(payState == LSProPayState.DEVICE_UNABLE.getValue()) {
					ToastHelper.show(activity, AppUtils.getString(R.string.device_unable_register));
				}
			}
		}
	}

	@Override
	public void LSProVerificationOnFailure(LSProPayCheckType checkType, int payState, String message) {
		// The failure message from the verification manager is shown as is, and the dialog is
		// closed.
		ToastHelper.show(activity, message);
		progressDialog.hide();
	}
}
