/*
 * Stand-in for the game server's wallet calls: deposit ids and requests, withdrawals, transfers
 * and the wallet history (see StandInServer).
 */
package standin;

import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static standin.StandInServer.list;
import static standin.StandInServer.nz;
import static standin.StandInServer.obj;
import static standin.StandInServer.reply;
import static standin.StandInServer.whole;

class Money {

    private final StandInServer s;

    Money(StandInServer s) {
        this.s = s;
        s.route("transectionId.php", this::transactionId);
        s.route("addMoney.php", this::addMoney);
        s.route("withdrawalrequest.php", this::withdraw);
        s.route("moneytransfer.php", this::transfer);
        s.route("GetWalletTransactionHistory.php", this::walletHistory);
    }

    Map<String, Object> transactionId(Map<String, String> f) {
        StandInServer.Member m = s.memberById(nz(f.get("member_id")));
        if (m == null) return reply("failure", "Member Not Found");
        String id = "TXN" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + s.nextId("");
        s.issuedTxnIds.put(id, m.id);
        return obj("status", "success", "transection_id", id);
    }

    /** Records a deposit request against an id issued to this member; nothing is credited here. */
    Map<String, Object> addMoney(Map<String, String> f) {
        StandInServer.Member m = s.memberById(nz(f.get("member_id")));
        if (m == null) return reply("failure", "Member Not Found");
        Integer amount = whole(f.get("amount"));
        if (amount == null || amount < s.adminInt("min_deposit_rate")) return reply("failure", "Minimum Deposit Amount is ₹" + s.adminInt("min_deposit_rate"));
        if (amount > s.adminInt("max_deposite_rate")) return reply("failure", "Maximum Deposit Amount is ₹" + s.adminInt("max_deposite_rate"));
        String txn = nz(f.get("transection_id"));
        if (!m.id.equals(s.issuedTxnIds.get(txn))) return reply("failure", "Invalid Transaction Id");
        for (StandInServer.Deposit d : s.deposits) if (d.transectionId.equals(txn)) return reply("failure", "Transaction Id Already Used");
        StandInServer.Deposit d = new StandInServer.Deposit();
        d.id = s.nextId("D");
        d.memberId = m.id;
        d.amount = amount;
        d.transectionId = txn;
        d.paymentType = nz(f.get("PaymentType"));
        d.date = StandInServer.today();
        d.status = "Pending";
        s.deposits.add(d);
        return reply("success", "Add Money Request has been successfully send");
    }

    /** Checks the switch, hours, limits and balance; takes the points at once ("Processing"). */
    Map<String, Object> withdraw(Map<String, String> f) {
        StandInServer.Member m = s.memberById(nz(f.get("member_id")));
        if (m == null || !m.status.equalsIgnoreCase("Active")) return reply("err", "Your account is not active");
        if (!"1".equals(s.seed.admin.get("iswithdrwaltenable"))) return reply("err", "Withdrawal is closed now");
        LocalTime open = StandInServer.clock(s.seed.admin.get("WithdrwalOpenTime")), close = StandInServer.clock(s.seed.admin.get("WithdrwalCloseTime"));
        LocalTime now = LocalTime.now();
        if (open != null && close != null && (now.isBefore(open) || now.isAfter(close.plusSeconds(59)))) {
            return reply("err", "You can withdraw from " + s.seed.admin.get("WithdrwalOpenTime") + " to " + s.seed.admin.get("WithdrwalCloseTime"));
        }
        Integer amount = whole(f.get("amount"));
        if (amount == null || amount < s.adminInt("min_withdreal_rate")) return reply("err", "Minimum Withdrawal points " + s.adminInt("min_withdreal_rate"));
        if (amount > s.adminInt("max_withdrawal_rate")) return reply("err", "Maximum Withdrawal points " + s.adminInt("max_withdrawal_rate"));
        if (amount > m.balance) return reply("err", "Insufficient Balance");
        m.balance -= amount;
        StandInServer.Withdrawal w = new StandInServer.Withdrawal();
        w.id = s.nextId("R");
        w.memberId = m.id;
        w.amount = amount;
        w.date = StandInServer.today();
        w.status = "Processing";
        s.withdrawals.add(w);
        s.ledger(m.id, "sub", amount, "Withdrawal Request", "");
        Map<String, Object> r = reply("Processing", "Request Successfully Send");
        r.put("newbalance", String.valueOf(m.balance));
        return r;
    }

    /** The screen shows any status other than "success" as it is, so failures are plain words. */
    Map<String, Object> transfer(Map<String, String> f) {
        StandInServer.Member from = s.memberById(nz(f.get("member_id")));
        if (from == null || !from.status.equalsIgnoreCase("Active")) return reply("Your account is not active");
        if (!from.transferStatus.equalsIgnoreCase("Active")) return reply("Your transfer has been deactivated");
        StandInServer.Member to = s.member(nz(f.get("mobile")));
        if (to == null) return reply("Mobile Number Not Registered");
        if (to == from) return reply("You can not transfer to your own number");
        if (!to.status.equalsIgnoreCase("Active")) return reply("Receiver account is not active");
        Integer amount = whole(f.get("amount"));
        if (amount == null || amount < s.adminInt("minimum_transfer")) return reply("Minimum Transfer Amount is ₹" + s.adminInt("minimum_transfer"));
        if (amount > s.adminInt("maximum_transfer")) return reply("Maximum Transfer Amount is ₹" + s.adminInt("maximum_transfer"));
        if (amount > from.balance) return reply("Insufficient Balance");
        from.balance -= amount;
        to.balance += amount;
        s.ledger(from.id, "sub", amount, "Transfer to " + to.mobile, "");
        s.ledger(to.id, "add", amount, "Transfer from " + from.mobile, "");
        Map<String, Object> r = reply("success", "Points Transfer Successfully");
        r.put("newbalance", String.valueOf(from.balance));
        return r;
    }

    /** Every wallet movement of the member, newest first. */
    Map<String, Object> walletHistory(Map<String, String> f) {
        String id = nz(f.get("member_id"));
        List<StandInServer.Txn> mine = new ArrayList<>();
        for (StandInServer.Txn t : s.transactions) if (t.memberId.equals(id)) mine.add(0, t);
        mine.sort(Comparator.comparing((StandInServer.Txn t) -> t.date + " " + t.time).reversed());
        List<Object> rows = new ArrayList<>();
        for (StandInServer.Txn t : mine) rows.add(row(t.id, t.amount, t.date + " " + t.time, t.type, t.number, t.title));
        return list("TransectionHistoryList", rows);
    }

    static Map<String, Object> row(String id, int amount, String date, String type, String number, String title) {
        return obj("transaction_id", id, "transaction_amount", String.valueOf(amount), "transaction_update_date", date,
                "transaction_type", type, "bat_number", number, "transaction_title", title);
    }
}
