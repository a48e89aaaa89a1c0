/*
 * Edits one goods order: a sale, purchase, sale return or purchase return, chosen by the activity
 * type in type. refreshDatas builds a new order or loads an existing one with its related
 * structure. loadCellValue copies order fields into the form cells, and saveCellValue writes them
 * back, recomputing totals when the goods list changes and then re-filling the dependent amount
 * cells. afterDiscountAmount is the order total and amount is the part received or paid. The due
 * cell shows their difference, which updateAmountCells fills from the structure's stored value.
 * syncAccountAmount keeps a lone account equal to amount. Before saving, getPreSaveMessage
 * normalises the date and passes the order to the biz handler for its type.
 */
package com.renmevo.littlestore.ui.goods.goods;

import android.view.View;

import com.renmevo.littlestore.R;
import com.renmevo.littlestore.bean.LSInvoicingStock;
import com.renmevo.littlestore.bean.LSInvoicingTrans;
import com.renmevo.littlestore.bean.LSStructure;
import com.renmevo.littlestore.bean.LSTransAccount;
import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.bean.enumtype.LSeStructureApplyType;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditAccountChoiceCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditDateChoiceCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditGoodsChoiceCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditMemoInputCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditPriceInputCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditStructureChoiceCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditStructureMemberChoiceCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditTableViewCell;
import com.renmevo.littlestore.ui.common.edit.cell.LSEditTextInputCell;
import com.renmevo.littlestore.ui.common.edit.fragment.LSTransEditFragment;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

public class LSGoodsOrderEditFragment extends LSTransEditFragment {
    /**
     * Static, so it is shared by every instance and never reset while the process lives. Loaded
     * lines with ID 0 get -100, -101 and so on, which keeps them apart from each other and from
     * stored positive IDs.
     */
    public static int tempIdCounter = -100;
    protected LSeActivityType activityType;
    /**
     * For an existing order, the first structure or member save refreshes the amount cells and
     * clears this flag; later saves only relabel. refreshDatas clears it up front when the loaded
     * order already has a structure with a positive ID.
     */
    protected boolean firstLoad = true;
    protected LSInvoicingTrans order;
    /**
     * A new order starts with an empty LSStructure; an existing order gets whatever the structure
     * biz returns for its related units ID, which the code checks for null.
     */
    protected LSStructure structure;

    /**
     * Changes only the two titles, not the prices, so a change of structure type relabels the
     * cells without moving any amount.
     */
    private void updatePriceTitles() {
        LSEditPriceInputCell cellReceipt = (LSEditPriceInputCell) this.view.findViewById(R.id.lsedit_receipt);
        LSEditPriceInputCell cellAmount = (LSEditPriceInputCell) this.view.findViewById(R.id.lsedit_due_amount);
        cellReceipt.getTvTitle().setText(getReceiptLabel());
        cellAmount.getTvTitle().setText(getAmountLabel());
    }

    /**
     * Acts only when a structure is set, the total is positive and the apply type is above 1;
     * otherwise the cells keep the values set by loadCellValue.
     */
    private void updateAmountCells() {
        LSEditPriceInputCell cellReceipt = (LSEditPriceInputCell) this.view.findViewById(R.id.lsedit_receipt);
        LSEditPriceInputCell cellAmount = (LSEditPriceInputCell) this.view.findViewById(R.id.lsedit_due_amount);
        if (this.structure != null && this.order.getAfterDiscountAmount() > 0.0d && this.structure.getApplyType() > 1) {
            double stored = bizApp.getStructureBiz().getStoredValue(this.structure.getID()); // the member's current stored value
            // The amount cell is shown only when there is a positive stored value to draw on, and
            // it is always read-only here.
            if (stored > 0.0d) {
                cellAmount.setVisibility(View.VISIBLE);
            } else {
                cellAmount.setVisibility(View.GONE);
            }
            cellAmount.setEnabled(false);
            cellAmount.getTvTitle().setText(getAmountLabel());
            // When the stored value is larger than the total, the whole total goes to the
            // amount cell and nothing is received. For example, with a total of 80 and a stored
            // value of 100, the amount shows 80 and the receipt shows 0.
            if (this.order.getAfterDiscountAmount() - stored < 0.0d) {
                cellAmount.setPrice(this.order.getAfterDiscountAmount());
                cellReceipt.setPrice(0.0d);
                this.order.setAmount(0.0d);
                syncAccountAmount();
                return;
            }
            // After the branch above, the total is at least the stored value. When the stored
            // value is zero or negative, the whole total goes to the receipt; for example, a total
            // of 150 with a stored value of 0 shows 0 and 150.
            if (stored > 0.0d) {
                cellAmount.setPrice(stored);
                // For example, with a total of 150 and a stored value of 100, the amount shows
                // 100 and the receipt shows 50.
                cellReceipt.setPrice(this.order.getAfterDiscountAmount() - stored);
            } else {
                cellAmount.setPrice(0.0d);
                cellReceipt.setPrice(this.order.getAfterDiscountAmount());
            }
            // The order amount follows the receipt cell, so it always equals what remains after
            // the structure portion; the single account follows the order amount.
            this.order.setAmount(cellReceipt.getPrice());
            syncAccountAmount();
        }
    }

    @Override
    protected String getPreSaveMessage() {
        // The date is normalised first so every handler receives the same form of it. eActDiaoBo
        // and any other type return null without calling a handler.
        this.order.setTransDate(this.normalizeTransDate(this.order.getTransDate()));
        switch (this.activityType) {
            case eActCaiGou:
                return bizApp.getInvoicingBiz().handlePurchase(this.order);
            case eActXiaoShouTuiHuo:
                return bizApp.getInvoicingBiz().handleSaleReturn(this.order);
            case eActXiaoShou:
                return bizApp.getInvoicingBiz().handleSale(this.order);
            case eActCaiGouTuiHuo:
                return bizApp.getInvoicingBiz().handlePurchaseReturn(this.order);
            default:
                return null;
        }
    }

    @Override
    protected void configureCell(LSEditTableViewCell cell) {
        // Sale types show the member cell and hide the structure cell; purchase types do the
        // reverse. Only the discount cell reaches the last branch, where it is disabled and
        // hidden.
        boolean hasSellType = this.activityType == LSeActivityType.eActXiaoShou || this.activityType == LSeActivityType.eActXiaoShouTuiHuo;
        if (cell.getId() == R.id.lsedit_structure) {
            cell.setVisibility(hasSellType ? View.GONE : View.VISIBLE);
        } else if (cell.getId() == R.id.lsedit_member) {
            cell.setVisibility(hasSellType ? View.VISIBLE : View.GONE);
        } else if (cell.getId() != R.id.lsedit_amount && R.id.lsedit_discount == cell.getId()) {
            cell.setEnabled(false);
            cell.setVisibility(View.GONE);
        }
    }

    @Override
    public void loadCellValue(LSEditTableViewCell cell) {
        // Each id is tied to a concrete cell class; a cell with a matching id but another class
        // makes the cast throw.
        switch (cell.getId()) {
            case R.id.lsedit_text:
                ((LSEditTextInputCell) cell).setStr(this.order.getOrderKey());
                return;
            case R.id.lsedit_amount:
                ((LSEditPriceInputCell) cell).setPrice(this.order.getAfterDiscountAmount());
                return;
            case R.id.lsedit_date:
                ((LSEditDateChoiceCell) cell).setDate(this.order.getTransDate());
                return;
            case R.id.lsedit_memo:
                ((LSEditMemoInputCell) cell).setMemo(this.order.getMemo());
                return;
            case R.id.lsedit_accounts:
                ((LSEditAccountChoiceCell) cell).setAccounts(this.order.accounts());
                return;
            case R.id.lsedit_receipt:
                // The receipt cell is shown only when the structure exists and has a positive ID.
                if (this.structure == null || this.structure.getID() <= 0) {
                    cell.setVisibility(View.GONE);
                } else {
                    cell.setVisibility(View.VISIBLE);
                }
                cell.getTvTitle().setText(getReceiptLabel());
                ((LSEditPriceInputCell) cell).setPrice(this.order.getAmount());
                return;
            case R.id.lsedit_due_amount:
                // For example, a total of 150 with 50 received shows a due of 100; an exact
                // difference of zero hides the cell.
                double amount = this.order.getAfterDiscountAmount() - this.order.getAmount();
                if (amount == 0.0d) {
                    cell.setVisibility(View.GONE);
                    return;
                }
                cell.setVisibility(View.VISIBLE);
                LSEditPriceInputCell amountCell = (LSEditPriceInputCell) cell;
                amountCell.setEnabled(false);
                amountCell.getTvTitle().setText(getAmountLabel());
                amountCell.setPrice(amount);
                return;
            case R.id.lsedit_structure:
                ((LSEditStructureChoiceCell) cell).setStructure(this.structure);
                return;
            case R.id.lsedit_goods:
                ((LSEditGoodsChoiceCell) cell).setGoodsList(this.order.getOrderList());
                ((LSEditGoodsChoiceCell) cell).setActivityType(this.activityType);
                return;
            case R.id.lsedit_discount:
                // The discount is shouldAmount minus afterDiscountAmount, and it counts only when
                // shouldAmount is positive; for example, 200 - 180 shows 20. A zero discount hides
                // the cell.
                double orderSum = 0.0d;
                if (this.order.getShouldAmount() > 0.0d) {
                    orderSum = this.order.getShouldAmount() - this.order.getAfterDiscountAmount();
                }
                if (orderSum == 0.0d) {
                    cell.setVisibility(View.GONE);
                    return;
                }
                cell.setVisibility(View.VISIBLE);
                ((LSEditPriceInputCell) cell).setPrice(this.order.getShouldAmount() > 0.0d ? this.order.getShouldAmount() - this.order.getAfterDiscountAmount() : 0.0d);
                return;
            case R.id.lsedit_member:
                ((LSEditStructureMemberChoiceCell) cell).setStructure(this.structure);
                return;
            default:
                return;
        }
    }

    @Override
    protected String getExtraMessage() {
        return getPreSaveMessage();
    }

    @Override
    public void saveCellValue(LSEditTableViewCell cell) {
        // Set before the switch, so any cell save, even an unknown id, marks the form as changed.
        this.changed = true;
        switch (cell.getId()) {
            case R.id.lsedit_text:
                this.order.setOrderKey(((LSEditTextInputCell) cell).getStr());
                return;
            case R.id.lsedit_amount:
                // A manual total sets amount and afterDiscountAmount to the same value. The
                // reloads then show the due as zero and hidden, and show a discount of
                // shouldAmount minus the new total.
                double orderPrice = ((LSEditPriceInputCell) cell).getPrice();
                this.order.setAmount(orderPrice);
                this.order.setAfterDiscountAmount(orderPrice);
                loadCellValue((LSEditPriceInputCell) this.view.findViewById(R.id.lsedit_discount));
                loadCellValue((LSEditPriceInputCell) this.view.findViewById(R.id.lsedit_receipt));
                loadCellValue((LSEditPriceInputCell) this.view.findViewById(R.id.lsedit_due_amount));
                syncAccountAmount();
                return;
            case R.id.lsedit_date:
                this.order.setTransDate(((LSEditDateChoiceCell) cell).getDate());
                return;
            case R.id.lsedit_memo:
                this.order.setMemo(((LSEditMemoInputCell) cell).getMemo());
                return;
            case R.id.lsedit_accounts:
                // The order's accounts are rebuilt from the cell. A lone account takes the order
                // amount first, and a null list leaves the order with no accounts.
                this.order.removeAll();
                ArrayList accounts = ((LSEditAccountChoiceCell) cell).getAccounts();
                if (accounts != null) {
                    if (accounts.size() == 1) {
                        LSTransAccount account = (LSTransAccount) accounts.get(0);
                        if (account != null) {
                            account.setAmount(this.order.getAmount());
                        }
                    }
                    Iterator it = accounts.iterator();
                    while (it.hasNext()) {
                        this.order.appendAccount((LSTransAccount) it.next());
                    }
                    return;
                }
                return;
            case R.id.lsedit_receipt:
                // The due cell is reloaded after the amount changes because it reads
                // afterDiscountAmount minus amount from the order.
                this.order.setAmount(((LSEditPriceInputCell) cell).getPrice());
                syncAccountAmount();
                loadCellValue((LSEditPriceInputCell) this.view.findViewById(R.id.lsedit_due_amount));
                return;
            case R.id.lsedit_structure:
                // New orders recompute the amount split at once, which may move part of the total
                // onto stored value. The first save for an existing order only reloads the stored
                // amounts, and later saves only relabel.
                this.structure = ((LSEditStructureChoiceCell) cell).getStructure();
                this.order.setRelatedUnitsID(this.structure.getID());
                if (this.isNew) {
                    refreshAmountCells();
                    updateAmountCells();
                    return;
                } else if (this.firstLoad) {
                    refreshAmountCells();
                    this.firstLoad = false;
                    return;
                } else {
                    updatePriceTitles();
                    return;
                }
            case R.id.lsedit_goods:
                this.order.setOrderList(((LSEditGoodsChoiceCell) cell).getGoodsList());
                // The reset to zero is needed because the loop adds each line onto the current
                // should-amount, and so that an empty list leaves all three amounts at zero.
                this.order.setShouldAmount(0.0d);
                this.order.setAfterDiscountAmount(0.0d);
                this.order.setAmount(0.0d);
                Iterator it = this.order.getOrderList().iterator();
                while (it.hasNext()) {
                    LSInvoicingStock stock = (LSInvoicingStock) it.next();
                    // A line with a quantity of zero or less counts as one unit, and the discount
                    // is used as a multiplier. For example, quantity 2, price 10 and discount 0.9
                    // add 18 to the running total.
                    double total = stock.getQuantity();
                    if (total <= 0.0d) {
                        total = 1.0d;
                    }
                    // running total of all items so far
                    total = total * stock.getPrice() * stock.getDiscount() + this.order.getShouldAmount();
                    this.order.setShouldAmount(total);
                    this.order.setAfterDiscountAmount(total);
                    this.order.setAmount(total);
                }
                // refreshAmountCells must run before updateAmountCells, because the latter
                // overwrites the receipt and due cells and the order amount with the stored-value
                // split.
                syncAccountAmount();
                refreshAmountCells();
                loadCellValue((LSEditPriceInputCell) this.view.findViewById(R.id.lsedit_discount));
                updateAmountCells();
                return;
            case R.id.lsedit_member:
                // Same flow as the structure cell, for the member cell shown on sale types.
                this.structure = ((LSEditStructureMemberChoiceCell) cell).getStructure();
                this.order.setRelatedUnitsID(this.structure.getID());
                if (this.isNew) {
                    refreshAmountCells();
                    updateAmountCells();
                    return;
                } else if (this.firstLoad) {
                    refreshAmountCells();
                    this.firstLoad = false;
                    return;
                } else {
                    updatePriceTitles();
                    return;
                }
            default:
                return;
        }
    }

    /**
     * Purchases and sale returns pay money out and take the first label; every other type takes
     * the second. It reads type, which refreshDatas also copies into activityType.
     */
    protected String getReceiptLabel() {
        if (this.type == LSeActivityType.eActCaiGou || this.type == LSeActivityType.eActXiaoShouTuiHuo) {
            return "实付";
        }
        return "实收";
    }

    @Override
    public int getViewResId() {
        return R.layout.goods_order_edit;
    }

    @Override
    public void initDatas() {
        super.initDatas();
        // The invoicing biz is the base class's bizHelper.
        this.bizHelper = this.bizApp.getInvoicingBiz();
        // bean is assigned after refreshDatas because that is where order is created or loaded;
        // assigning it earlier would keep the previous order.
        refreshDatas();
        this.bean = this.order;
    }

    @Override
    public void refreshDatas() {
        // New orders get a fresh order key, an empty goods list and memo, an empty structure and
        // the current date.
        this.activityType = (LSeActivityType) this.type;
        if (this.isNew) {
            this.order = new LSInvoicingTrans();
            this.order.setOrderKey(bizApp.getInvoicingBiz().newOrderKey(this.activityType));
            this.order.setOrderList(new ArrayList());
            this.order.setMemo("");
            this.structure = new LSStructure();
            this.transDate = new Date();
            this.order.setTransDate(this.transDate);
            return;
        }
        this.order = bizApp.getInvoicingBiz().getTrans(Integer.valueOf(this.id));
        this.transDate = this.order.getTransDate();
        this.structure = this.bizApp.getStructureBiz().getStructure(Integer.valueOf(this.order.getRelatedUnitsID()));
        if (this.structure != null && this.structure.getID() > 0) {
            this.firstLoad = false;
        }
        // Each line records its price as oldPrice, so the price at load time stays available after
        // later edits.
        Iterator it = this.order.getOrderList().iterator();
        while (it.hasNext()) {
            LSInvoicingStock stock = (LSInvoicingStock) it.next();
            if (stock.getID() == 0) {
                stock.setID(tempIdCounter);
                tempIdCounter--;
            }
            stock.setOldPrice(stock.getPrice());
        }
    }

    protected String getAmountLabel() {
        String amountLabel;
        // A structure whose apply type differs from eAppStructure gets the sale or sale-return
        // label, and an empty label for other types. Otherwise purchases and sale returns get the
        // payable label and the rest get the receivable label.
        if (this.structure != null && this.structure.getApplyType() != LSeStructureApplyType.eAppStructure.getIndex()) {
            if (this.type == LSeActivityType.eActXiaoShou) {
                amountLabel = "消耗";
            } else if (this.type == LSeActivityType.eActXiaoShouTuiHuo) {
                amountLabel = "退还";
            } else {
                amountLabel = "";
            }
        } else if (this.type == LSeActivityType.eActCaiGou || this.type == LSeActivityType.eActXiaoShouTuiHuo) {
            amountLabel = "应付";
        } else {
            amountLabel = "应收";
        }
        return amountLabel;
    }

    public void refreshAmountCells() {
        // Each cell reads its value from the order, not from another cell, so the three reloads do
        // not depend on their order.
        loadCellValue((LSEditPriceInputCell) this.view.findViewById(R.id.lsedit_amount));
        loadCellValue((LSEditPriceInputCell) this.view.findViewById(R.id.lsedit_receipt));
        loadCellValue((LSEditPriceInputCell) this.view.findViewById(R.id.lsedit_due_amount));
    }

    protected void syncAccountAmount() {
        // With no accounts, or with two or more, every account keeps its own amount; only a lone
        // account follows the order amount.
        Object[] accountArr = this.order.accounts();
        if (accountArr != null && accountArr.length == 1) {
            LSTransAccount account = (LSTransAccount) accountArr[0];
            if (account != null) {
                account.setAmount(this.order.getAmount());
            }
        }
    }
}
