/*
 * Checks the bookkeeping rules for receipts, payments, transfers and partner balance adjustments
 * through LoanBiz, TransferBiz and AdjustLoanManager. Each test starts from a new database with
 * cash 500, bank 1000, a partner structure with an opening 300 and a member with 0. The tests
 * compare the posted journal rows (subject, signed amount, object) with the resulting account and
 * partner balances, fund summaries, overview items and daily trends. They also check that a
 * refused document posts no transaction.
 */
package com.renmevo.littlestore.biz.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.almworks.sqlite4java.SQLiteQueue;
import com.renmevo.littlestore.TestData;
import com.renmevo.littlestore.bean.LSAdjustDebitCredit;
import com.renmevo.littlestore.bean.LSDebitCreditTrans;
import com.renmevo.littlestore.bean.LSJournalRecord;
import com.renmevo.littlestore.bean.LSTransAccount;
import com.renmevo.littlestore.bean.LSTransferTrans;
import com.renmevo.littlestore.bean.enumtype.LSeObjectType;
import com.renmevo.littlestore.bean.enumtype.LSeStructureApplyType;
import com.renmevo.littlestore.bean.enumtype.LSeSubjectType;
import com.renmevo.littlestore.bean.ui.list.LSUITransComplexItem;
import com.renmevo.littlestore.bean.ui.list.LSUITransListRecord;
import com.renmevo.littlestore.bean.ui.stat.LSStatItemForOverview;
import com.renmevo.littlestore.biz.ActivityResources;
import com.renmevo.littlestore.biz.service.TransferBiz;
import com.renmevo.littlestore.dao.JournalManager;
import com.renmevo.littlestore.dao.TransactionManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 收款、支款、转账、借贷调整的记账规则：Journal的科目、方向和对象，账户和往来单位的余额，资金概览和趋势。
 */
@RunWith(RobolectricTestRunner.class)
public class LoanRulesTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    private SQLiteQueue db;
    /**
     * These objects are built with new when JUnit creates the test instance, before openDatabase
     * runs.
     */
    private LoanBiz loans = new LoanBiz();
    private TransferBiz funds = new TransferBiz();
    private AdjustLoanManager adjustments = new AdjustLoanManager();
    private int cash, bank, partner, member;

    @Before
    public void openDatabase() {
        db = TestData.openDb(folder.getRoot());
        cash = account("现金", 500);
        bank = account("银行", 1000);
        partner = structure("东方商行", LSeStructureApplyType.eAppStructure, 300);
        member = structure("张三", LSeStructureApplyType.eAppMember, 0);
    }

    private int account(String name, double opening) {
        return TestData.cash(name, opening).getID();
    }

    private int structure(String name, LSeStructureApplyType type, double opening) {
        return TestData.structure(name, type.getIndex(), opening).getID();
    }

    /**
     * Calendar month 4 is May, so every document falls in May 2024 at midnight.
     */
    private static Date day(int d) {
        Calendar cd = Calendar.getInstance();
        cd.clear();
        cd.set(2024, 4, d);
        return cd.getTime();
    }

    /**
     * accounts holds pairs of (account ID, amount). Amounts must be written as double literals
     * such as 100.0, because the (Double) cast throws ClassCastException on an Integer, and an odd
     * count runs past the end of the array.
     */
    private static LSDebitCreditTrans loan(int who, double amount, double gift, int d, Object... accounts) {
        LSDebitCreditTrans trans = new LSDebitCreditTrans();
        trans.setRelatedUnitsID(who);
        trans.setAmount(amount);
        trans.setPresentAmount(gift);
        trans.setTransDate(day(d));
        for (int i = 0; i < accounts.length; i += 2) {
            trans.appendAccount(TestData.paid((Integer) accounts[i], (Double) accounts[i + 1]));
        }
        return trans;
    }

    /**
     * Every transfer is dated 3 May.
     */
    private static LSTransferTrans transfer(int out, int in, double amount) {
        LSTransferTrans trans = new LSTransferTrans();
        trans.setOutAccountID(out);
        trans.setInAccountID(in);
        trans.setAmount(amount);
        trans.setTransDate(day(3));
        return trans;
    }

    private static void assertJournal(LSJournalRecord jr, LSeSubjectType subject, double amount, LSeObjectType objType, int objID) {
        assertEquals(subject.getIndex(), jr.getSubjectID());
        assertEquals(amount, jr.getAmount(), 1e-9);
        assertEquals(objType, jr.getObjType());
        assertEquals(objID, jr.getObjID());
    }

    /**
     * Returns the amount of the first record with the title in any group, and fails with that
     * title if none matches.
     */
    private double balanceOf(String title, ArrayList groups) {
        for (Object g : groups) {
            for (Object o : ((LSUITransComplexItem) g).getElements()) {
                if (title.equals(((LSUITransListRecord) o).getTitle())) return ((LSUITransListRecord) o).getAmount();
            }
        }
        throw new AssertionError(title);
    }

    @Test
    public void receiptsPaymentsAndTransfersPostBalancedJournalsAndMoveTheBalances() {
        // 储值 100 赠送 20：借 资金 100，贷 应收 120（会员），借 其他损益 20
        LSDebitCreditTrans topUp = loan(member, 100, 20, 2, cash, 100.0);
        assertNull(loans.saveReceipt(topUp));
        ArrayList journals = JournalManager.getInstance().findByTransaction(topUp.getID(), db);
        // The 20 gift is posted as its own pair on the member, apart from the 100 that came into
        // cash.
        assertEquals(4, journals.size());
        assertJournal((LSJournalRecord) journals.get(0), LSeSubjectType.eSubjZiJin, 100, LSeObjectType.kObjAccount, cash);
        assertJournal((LSJournalRecord) journals.get(1), LSeSubjectType.eSubjYingShou, -100, LSeObjectType.kObjMember, member);
        assertJournal((LSJournalRecord) journals.get(2), LSeSubjectType.eSubjQiTaSunYi, 20, LSeObjectType.kObjMember, member);
        assertJournal((LSJournalRecord) journals.get(3), LSeSubjectType.eSubjYingShou, -20, LSeObjectType.kObjMember, member);
        // Reloading restores the member, the gift and the 100 account line.
        LSDebitCreditTrans loaded = loans.getTrans(topUp.getID());
        assertEquals(member, loaded.getRelatedUnitsID());
        assertEquals(20, loaded.getPresentAmount(), 1e-9);
        assertEquals(100, ((LSTransAccount) loaded.accounts()[0]).getAmount(), 1e-9);

        // 支款 50 给往来单位，银行付 30、现金付 20：借 应付 50，贷 资金
        assertNull(loans.savePayment(loan(partner, 50, 0, 2, bank, 30.0, cash, 20.0)));
        assertNull(funds.save(transfer(cash, bank, 30)));

        Date end = day(31);
        assertEquals(-120, loans.getBalance(member, LoanBiz.nextDay(end)), 1e-9);
        // The partner's 300 opening rises by the 50 paid out to 350, while the member's top-up of
        // 100 + 20 leaves it at -120.
        assertEquals(350, loans.getBalance(partner, LoanBiz.nextDay(end)), 1e-9);
        ArrayList accounts = funds.getAccountBalanceList(end);
        assertEquals(550, balanceOf("现金", accounts), 1e-9);   // 500 + 100 - 20 - 30
        assertEquals(1000, balanceOf("银行", accounts), 1e-9);  // 1000 - 30 + 30
        ArrayList summary = funds.getFundSummary(day(1), end);
        // The rows are opening 500 + 1000 = 1500, money in 100 + 30 = 130, money out 30 + 20 + 30
        // = 80, and closing 1500 + 130 - 80 = 1550.
        assertEquals(1500, ((LSUITransListRecord) summary.get(0)).getAmount(), 1e-9);
        assertEquals(130, ((LSUITransListRecord) summary.get(1)).getAmount(), 1e-9);
        assertEquals(80, ((LSUITransListRecord) summary.get(2)).getAmount(), 1e-9);
        assertEquals(1550, ((LSUITransListRecord) summary.get(3)).getAmount(), 1e-9);
        assertEquals(1550, ((LSUITransListRecord) funds.getAccountSummary(end, 0, "").get(0)).getAmount(), 1e-9);

        // 概览：资金总额、各账户、应收、应付（会员储值是应付）
        ArrayList items = funds.getFundOverviewItems();
        // Item 0 is the fund total, items 1 and 2 are the two accounts, and items 3 and 4 are the
        // partner's 350 and the member's 120.
        assertEquals(1550, ((LSStatItemForOverview) items.get(0)).getBalance(), 1e-9);
        assertEquals(350, ((LSStatItemForOverview) items.get(3)).getBalance(), 1e-9);
        assertEquals(120, ((LSStatItemForOverview) items.get(4)).getBalance(), 1e-9);

        // 趋势：每天结束时的应收、应付；5月1日只有期初
        ArrayList trend = loans.getTotalTrendData(day(1), day(3), false);
        // Series 0 is the receivable for each day: 300 on 1 May, then 350 after the 2 May payment.
        // Series 1 holds the payable, 120 by 3 May.
        assertEquals(300.0, ((ArrayList) trend.get(0)).get(0));
        assertEquals(350.0, ((ArrayList) trend.get(0)).get(1));
        assertEquals(120.0, ((ArrayList) trend.get(1)).get(2));
        // The fund total at the end of 3 May already includes the transfer, which moves money
        // between accounts without changing the total.
        assertEquals(1550.0, ((ArrayList) funds.getFundChartData(day(1), day(3)).get(0)).get(2));
    }

    @Test
    public void adjustmentsMoveThePartnersBalanceAgainstOtherProfitAndLoss() {
        LSAdjustDebitCredit lend = new LSAdjustDebitCredit();
        lend.setStructureID(partner);
        lend.setAmount(40);
        lend.setTransDate(day(4));
        assertNull(adjustments.saveRecord(lend));
        ArrayList journals = JournalManager.getInstance().findByTransaction(lend.getID(), db);
        // Lending 40 posts +40 receivable on the partner against -40 other profit and loss, taking
        // the balance from 300 to 340.
        assertJournal((LSJournalRecord) journals.get(0), LSeSubjectType.eSubjYingShou, 40, LSeObjectType.kObjStructure, partner);
        assertJournal((LSJournalRecord) journals.get(1), LSeSubjectType.eSubjQiTaSunYi, -40, LSeObjectType.kObjStructure, partner);
        assertEquals(340, loans.getBalance(partner, LoanBiz.nextDay(day(4))), 1e-9);

        // 改为借入：贷 应付 40
        LSAdjustDebitCredit record = adjustments.getRecord(lend.getID());
        // The stored record keeps the partner's balance before the adjustment, 300.
        assertEquals(300, record.getPreBalance(), 1e-9);
        record.setPayable(true);
        assertNull(adjustments.saveRecord(record));
        // As payable, the same 40 lowers the balance instead: 300 - 40 = 260.
        assertEquals(260, loans.getBalance(partner, LoanBiz.nextDay(day(4))), 1e-9);
        assertEquals(true, adjustments.getRecord(lend.getID()).getPayable());
        // The name filter "东方" is a prefix of the partner's name, and the listed balance shows the
        // adjustment as -40.
        LSUITransComplexItem group = (LSUITransComplexItem) adjustments.queryRecords(day(1), day(31), "东方", false).get(0);
        assertEquals(-40, ((LSUITransListRecord) group.getElements().get(0)).getBalance(), 1e-9);

        assertNull(adjustments.deleteRecord(lend.getID()));
        // After deletion the record is gone from an unfiltered query, and the balance is back at
        // the opening 300.
        assertEquals(0, adjustments.queryRecords(day(1), day(31), "", false).size());
        assertEquals(300, loans.getBalance(partner, LoanBiz.nextDay(day(4))), 1e-9);
    }

    @Test
    public void badDocumentsAreRefusedAndPostNothing() {
        // A zero in-account ID counts as no account chosen; each case is refused with its own
        // message.
        assertEquals("转出账户和转入账户不能相同", funds.save(transfer(cash, cash, 10)));
        assertEquals("金额必须大于0", funds.save(transfer(cash, bank, 0)));
        assertEquals("请选择转出账户和转入账户", funds.save(transfer(cash, 0, 10)));
        assertEquals("收款金额必须大于0", loans.saveReceipt(loan(partner, 0, 0, 2, cash, 0.0)));
        assertEquals("请选择往来单位", loans.savePayment(loan(0, 10, 0, 2, cash, 10.0)));
        assertEquals("请选择付款账户", loans.savePayment(loan(partner, 10, 0, 2)));
        // 各账户金额合计与收款金额不一致：借贷不平衡
        assertEquals(ActivityResources.messages.getMessage("Activity", 300), loans.saveReceipt(loan(partner, 10, 0, 2, cash, 8.0)));
        // No refused save above wrote a transaction.
        assertEquals(0, TransactionManager.getInstance().getLastID(db));
    }
}
