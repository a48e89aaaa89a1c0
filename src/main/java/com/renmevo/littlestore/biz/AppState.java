/*
 * Acts as the one access point from screens to the business layer. A lazily created instance owns
 * one of each biz object, built with the instance and handed out by getters. It also holds the
 * shared report index. The cost-algorithm switch is kept as a database setting rather than in
 * memory.
 */
package com.renmevo.littlestore.biz;

import com.renmevo.littlestore.biz.impl.AdjustLoanManager;
import com.renmevo.littlestore.biz.impl.LSFixedAssetsBiz;
import com.renmevo.littlestore.biz.impl.LoanBiz;
import com.renmevo.littlestore.biz.service.TransferBiz;
import com.renmevo.littlestore.cache.StorageCache;
import com.renmevo.littlestore.dao.SettingManager;

/**
 * 编码：业务门面
 * 	界面通过它取得各业务对象，并保存全应用共享的状态
 *
 */
public class AppState {

	private static final String KEY_COST_ALGORITHM = "CostAlgorithm";
	private static final String MOVING_AVERAGE = "MovingAverage";

	private static AppState instance;

	//当前报表的序号
	public int reportIndex;

	/**
	 * Synchronized so that concurrent first calls still create only one instance. Every field
	 * initializer below therefore runs once, inside that first call.
	 */
	public static synchronized AppState getInstance() {
		if (instance == null) {
			instance = new AppState();
		}
		return instance;
	}

	/**
	 * Each biz object exists once per facade and is shared by every caller, so any state it keeps
	 * is app-wide.
	 */
	private final GoodsBiz goodsBiz = new GoodsBiz();
	private final StorageBiz storageBiz = new StorageBiz();
	private final StructureBiz structureBiz = new StructureBiz();
	private final CategoryBiz categoryBiz = new CategoryBiz();
	private final AccountBiz accountBiz = new AccountBiz();
	private final LSTagGoodsBiz tagGoodsBiz = new LSTagGoodsBiz();

	public GoodsBiz getGoodsBiz() {
		return goodsBiz;
	}

	public StorageBiz getStorageBiz() {
		return storageBiz;
	}

	public StructureBiz getStructureBiz() {
		return structureBiz;
	}

	public CategoryBiz getCategoryBiz() {
		return categoryBiz;
	}

	public AccountBiz getAccountBiz() {
		return accountBiz;
	}

	public LSTagGoodsBiz getTagGoodsBiz() {
		return tagGoodsBiz;
	}

	private final InOutTransBiz inOutTransBiz = new InOutTransBiz();
	private final ProfitBiz profitBiz = new ProfitBiz();
	private final TransactionBiz transactionBiz = new TransactionBiz();

	public InOutTransBiz getInOutTransBiz() {
		return inOutTransBiz;
	}

	public ProfitBiz getProfitBiz() {
		return profitBiz;
	}

	public TransactionBiz getTransactionBiz() {
		return transactionBiz;
	}

	private final LoanBiz loanBiz = new LoanBiz();
	private final AdjustLoanManager adjustLoanManager = new AdjustLoanManager();
	private final TransferBiz transferBiz = new TransferBiz();

	public LoanBiz getLoanBiz() {
		return loanBiz;
	}

	public AdjustLoanManager getAdjustLoanManager() {
		return adjustLoanManager;
	}

	/**
	 * 资金业务（转账、资金统计）
	 */
	public TransferBiz getTransferBiz() {
		return transferBiz;
	}

	private final CapitalStockBiz capitalStockBiz = new CapitalStockBiz();
	private final LSFixedAssetsBiz fixedAssetsBiz = new LSFixedAssetsBiz();

	/**
	 * getCapitalManager and getCapitalStockBiz return the same object.
	 */
	public CapitalStockBiz getCapitalManager() {
		return capitalStockBiz;
	}

	public CapitalStockBiz getCapitalStockBiz() {
		return capitalStockBiz;
	}

	public LSFixedAssetsBiz getFixedAssetsBiz() {
		return fixedAssetsBiz;
	}

	private final InvoicingBiz invoicingBiz = new InvoicingBiz();
	private final InvoicingStockBiz invoicingStockBiz = new InvoicingStockBiz();

	public InvoicingBiz getInvoicingBiz() {
		return invoicingBiz;
	}

	public InvoicingStockBiz getInvoicingStockBiz() {
		return invoicingStockBiz;
	}

	private final GoodsAnalysisBiz goodsAnalysisBiz = new GoodsAnalysisBiz();

	/**
	 * 商品分析（周转天数、价格、明细项目的变化）
	 */
	public GoodsAnalysisBiz getGoodsAnalysisBiz() {
		return goodsAnalysisBiz;
	}

	private final AdjustCostBiz adjustCostBiz = new AdjustCostBiz();
	private final GoodsPartsManager goodsPartsManager = new GoodsPartsManager();
	private final LSFlittingRecordBiz flittingBiz = new LSFlittingRecordBiz();

	public AdjustCostBiz getAdjustCostBiz() {
		return adjustCostBiz;
	}

	public GoodsPartsManager getGoodsPartsManager() {
		return goodsPartsManager;
	}

	public LSFlittingRecordBiz getFlittingBiz() {
		return flittingBiz;
	}

	private final ReportService reportService = new ReportService();
	private final ReportSendBiz reportSendBiz = new ReportSendBiz();
	private final ExportService exportService = new ExportService();

	public ReportService getReportService() {
		return reportService;
	}

	/**
	 * 报表发送箱（待发送的报表）
	 */
	public ReportSendBiz getReportSendBiz() {
		return reportSendBiz;
	}

	public ExportService getExportService() {
		return exportService;
	}

	/**
	 * 仓库列表（含默认仓库）
	 */
	public StorageCache getStorageList() {
		// Returns StorageCache's own singleton rather than a field of this facade.
		return StorageCache.getInstance();
	}

	/**
	 * 成本算法是否为移动加权平均
	 */
	public boolean isMovingAverageCost() {
		// Only the exact stored text MovingAverage counts. Any other stored value, including an
		// empty one, reads as false.
		return MOVING_AVERAGE.equals(SettingManager.getInstance().get(KEY_COST_ALGORITHM, ActivityResources.db));
	}

	/**
	 * 成本算法是否已切换为移动加权平均
	 */
	public boolean isUpdated() {
		// Makes the same check as isMovingAverageCost and reads the setting again on each call.
		return isMovingAverageCost();
	}

	/**
	 * 开始切换成本算法：记下移动加权平均
	 */
	public boolean beginUpdate() {
		// Returns whether the setting was saved. Once it has been, isUpdated reads true.
		return SettingManager.getInstance().save(KEY_COST_ALGORITHM, MOVING_AVERAGE, ActivityResources.db);
	}

	/**
	 * 取消切换：恢复原来的成本算法
	 */
	public void cancelUpdate() {
		// Writes an empty value rather than removing the key, and isMovingAverageCost reads that
		// as false. The save result is not checked.
		SettingManager.getInstance().save(KEY_COST_ALGORITHM, "", ActivityResources.db);
	}
}
