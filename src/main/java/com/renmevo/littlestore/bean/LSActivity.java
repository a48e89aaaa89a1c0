/*
 * Builds the allowed debit and credit subjects that posting a transaction of a given activity type
 * needs. The constructor copies ID, date, amount and memo from the transaction, then the switch
 * calls addJournal once per journal line. Each call appends a debit list to lShouldSubjects and a
 * credit list to rShouldSubjects at the same index. transObj starts null and journalDatas empty,
 * and both are given later through setters.
 */
package com.renmevo.littlestore.bean;

import com.renmevo.littlestore.bean.enumtype.LSeActivityType;
import com.renmevo.littlestore.bean.enumtype.LSeSubjectType;

import java.util.ArrayList;
import java.util.Date;

/**
 * One bookkeeping action to post: its type, the original document, the transaction built from it
 * and its journal records. Each journal line i may be posted to a subject of
 * lShouldSubjects.get(i) (debit) and of rShouldSubjects.get(i) (credit).
 */
public class LSActivity extends LSBaseBean {
    protected LSeActivityType type;
    protected LSTransaction original;
    protected LSTransaction transObj;
    protected int transID;
    protected Date transDate;
    protected double amount;
    protected String memo;
    protected ArrayList journalDatas = new ArrayList();
    protected ArrayList lShouldSubjects = new ArrayList();
    protected ArrayList rShouldSubjects = new ArrayList();

    /**
     * Takes ID, date, amount and memo from the original document; the subjects follow the type.
     */
    public LSActivity(LSeActivityType type, LSTransaction original) {
        this.type = type;
        this.original = original;
        // original must not be null, because its fields are read at once. The amount is read
        // through getAmount, so a subclass override counts: an LSAdjustGoodsCost with preCost 10,
        // cost 12 and stockCount 5 stores 10, and later edits to the document do not change it.
        transID = original.getID();
        transDate = original.getTransDate();
        amount = original.getAmount();
        memo = original.getMemo();
        // A null type makes the enum switch throw NullPointerException. Types not listed leave
        // both lists empty, so getJournalCount returns 0.
        switch (type) {
        // All four stock adjustments share one line with KuCun as the debit and QiTaSunYi as the
        // credit, whatever the direction.
        case eActAdjustGoodsCostUp:
        case eActAdjustGoodsCostDown:
        case eActAdjustGoodsQuantityUp:
        case eActAdjustGoodsQuantityDown:
            addJournal(LSeSubjectType.eSubjKuCun, LSeSubjectType.eSubjQiTaSunYi);
            break;
        // Order matters, since lines are matched by index: index 0 debits ZiJin and index 1 debits
        // YingShou, and both credit ShouRu.
        case eActShouRu:
            addJournal(LSeSubjectType.eSubjZiJin, LSeSubjectType.eSubjShouRu);
            addJournal(LSeSubjectType.eSubjYingShou, LSeSubjectType.eSubjShouRu);
            break;
        case eActZhiChu:
            addJournal(LSeSubjectType.eSubjFeiYong, LSeSubjectType.eSubjZiJin);
            addJournal(LSeSubjectType.eSubjFeiYong, LSeSubjectType.eSubjYingFu);
            break;
        case eActShouKuan:
            addJournal(LSeSubjectType.eSubjZiJin, LSeSubjectType.eSubjYingShou);
            addJournal(LSeSubjectType.eSubjQiTaSunYi, LSeSubjectType.eSubjYingShou);
            break;
        case eActZhiKuan:
            addJournal(LSeSubjectType.eSubjYingFu, LSeSubjectType.eSubjZiJin);
            addJournal(LSeSubjectType.eSubjYingFu, LSeSubjectType.eSubjQiTaSunYi);
            break;
        case eActZhuanZhang:
            // Both sides are the same subject, ZiJin.
            addJournal(LSeSubjectType.eSubjZiJin, LSeSubjectType.eSubjZiJin);
            break;
        case eActJieDaiTiaoZheng:
            addJournal(LSeSubjectType.eSubjYingShou, LSeSubjectType.eSubjQiTaSunYi);
            addJournal(LSeSubjectType.eSubjQiTaSunYi, LSeSubjectType.eSubjYingFu);
            break;
        case eActGuBenZengJia:
            addJournal(LSeSubjectType.eSubjZiJin, LSeSubjectType.eSubjGuBen);
            break;
        // Mirrors eActGuBenZengJia with debit and credit swapped.
        case eActGuBenJianShao:
            addJournal(LSeSubjectType.eSubjGuBen, LSeSubjectType.eSubjZiJin);
            break;
        case eActFenHong:
            addJournal(LSeSubjectType.eSubjFenHong, LSeSubjectType.eSubjZiJin);
            break;
        case eActGuDingZiChanGouZhi:
            addJournal(LSeSubjectType.eSubjGuDingZiChan, LSeSubjectType.eSubjZiJin);
            addJournal(LSeSubjectType.eSubjGuDingZiChan, LSeSubjectType.eSubjYingFu);
            break;
        case eActGuDingZiChanChuShou:
            addJournal(LSeSubjectType.eSubjZiJin, LSeSubjectType.eSubjGuDingZiChan);
            addJournal(LSeSubjectType.eSubjYingShou, LSeSubjectType.eSubjQiTaSunYi);
            break;
        // This type and eActXiaoShouTuiHuo are the only ones with three lines, so getJournalCount
        // returns 3 for them.
        case eActXiaoShou:
            addJournal(LSeSubjectType.eSubjZiJin, LSeSubjectType.eSubjXiaoShouShouRu);
            addJournal(LSeSubjectType.eSubjYingShou, LSeSubjectType.eSubjXiaoShouShouRu);
            addJournal(LSeSubjectType.eSubjXiaoShouChengBen, LSeSubjectType.eSubjKuCun);
            break;
        case eActXiaoShouTuiHuo:
            addJournal(LSeSubjectType.eSubjXiaoShouShouRu, LSeSubjectType.eSubjZiJin);
            addJournal(LSeSubjectType.eSubjXiaoShouShouRu, LSeSubjectType.eSubjYingShou);
            addJournal(LSeSubjectType.eSubjKuCun, LSeSubjectType.eSubjXiaoShouChengBen);
            break;
        case eActCaiGou:
            addJournal(LSeSubjectType.eSubjKuCun, LSeSubjectType.eSubjZiJin);
            addJournal(LSeSubjectType.eSubjKuCun, LSeSubjectType.eSubjYingFu);
            break;
        // Mirrors eActCaiGou line by line, with debit and credit swapped.
        case eActCaiGouTuiHuo:
            addJournal(LSeSubjectType.eSubjZiJin, LSeSubjectType.eSubjKuCun);
            addJournal(LSeSubjectType.eSubjYingFu, LSeSubjectType.eSubjKuCun);
            break;
        default:
            break;
        }
    }

    /**
     * Each subject goes into its own one-element list, which keeps the two lists the same length.
     */
    private void addJournal(LSeSubjectType debit, LSeSubjectType credit) {
        ArrayList l = new ArrayList();
        l.add(debit);
        lShouldSubjects.add(l);
        ArrayList r = new ArrayList();
        r.add(credit);
        rShouldSubjects.add(r);
    }

    public LSeActivityType getType() { return type; }
    public LSTransaction getOriginal() { return original; }
    public LSTransaction getTransObj() { return transObj; }
    public void setTransObj(LSTransaction val) { transObj = val; }
    public int getTransID() { return transID; }
    public void setTransID(int val) { transID = val; }
    public Date getTransDate() { return transDate; }
    public void setTransDate(Date val) { transDate = val; }
    /**
     * There is no setter, so the amount stays as it was copied at construction.
     */
    public double getAmount() { return amount; }
    public String getMemo() { return memo; }
    public ArrayList getJournalDatas() { return journalDatas; }
    public void setJournalDatas(ArrayList val) { journalDatas = val; }
    /**
     * Returns the live list, so changes the caller makes alter this activity.
     */
    public ArrayList getLShouldSubjects() { return lShouldSubjects; }
    public ArrayList getRShouldSubjects() { return rShouldSubjects; }

    /** The number of journal lines the type posts. */
    public int getJournalCount() { return lShouldSubjects.size(); }
}
