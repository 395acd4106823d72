/*
 * Stand-in for the game server's account calls: login, registration, OTPs, passwords and passcode,
 * profile, settings, payment details, notification token and chat (see StandInServer).
 */
package standin;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static standin.StandInServer.list;
import static standin.StandInServer.nz;
import static standin.StandInServer.obj;
import static standin.StandInServer.reply;
import static standin.StandInServer.rows;

class Accounts {

    private final StandInServer s;

    Accounts(StandInServer s) {
        this.s = s;
        s.route("userLogin.php", this::login);
        s.route("userRegistration.php", this::register);
        s.route("otpVerificationRegistration.php", f -> otp(f, false));
        s.route("otpVerificationForgatePass.php", f -> otp(f, true));
        s.route("forgatePassword.php", this::forgotPassword);
        s.route("change_password.php", this::changePassword);
        s.route("passcode.php", this::passcode);
        s.route("forgatePasscode.php", this::forgotPasscode);
        s.route("membeProfileDetails.php", this::profile);
        s.route("getMemberDetail.php", this::memberDetail);
        s.route("admin_details.php", f -> obj("status", "success", "admin Details", rows(s.seed.admin)));
        s.route("fetchAppDetails.php", f -> obj("status", "success", "appUpdateDetails", s.appVersion, "appUpdateUrl", s.appUpdateUrl));
        s.route("fetchMemberPaymentDetails.php", this::paymentDetails);
        s.route("updateMemberPaymentDetails.php", this::updatePaymentDetails);
        s.route("sendNotficationDetails.php", this::token);
        s.route("getMessages.php", f -> chat(nz(f.get("memberid"))));
        s.route("sendMessage.php", this::sendMessage);
    }

    Map<String, Object> login(Map<String, String> f) {
        StandInServer.Member m = s.member(nz(f.get("mobileNum")));
        if (m == null || !m.password.equals(f.get("password"))) return reply("failure", "Invalid mobile number or password");
        if (m.status.equalsIgnoreCase("suspended")) return reply("suspended", "Account has been suspended by admin");
        return obj("status", "success", "member_id", m.id, "name", m.name, "mobile", m.mobile);
    }

    Map<String, Object> register(Map<String, String> f) {
        String name = nz(f.get("name")), mobile = nz(f.get("mobileNum")), password = nz(f.get("password"));
        if (name.isEmpty() || !mobile.matches("\\d{10}") || password.length() < 6) return reply("failure", "Invalid details");
        if (s.member(mobile) != null) return reply("failure", "Mobile Number Already Registered");
        StandInServer.Member m = new StandInServer.Member();
        m.id = String.valueOf(s.members.stream().mapToInt(x -> Integer.parseInt(x.id)).max().orElse(0) + 1);
        m.name = name;
        m.mobile = mobile;
        m.password = password;
        m.passcode = nz(f.get("member_passcode"));
        m.email = nz(f.get("email"));
        m.referId = nz(f.get("referid"));
        m.status = s.seed.newMemberStatus;
        m.bettingStatus = "Active";
        m.transferStatus = "Active";
        s.members.add(m);
        return obj("status", "success", "member_id", m.id, "MemberStatus", m.status, "name", m.name, "mobile", m.mobile);
    }

    /** status "0" sends a new OTP to the mobile, "1" checks the otp sent back. */
    Map<String, Object> otp(Map<String, String> f, boolean reset) {
        String mobile = nz(f.get("mobileNum"));
        if ("1".equals(f.get("status"))) {
            String sent = s.otps.get(mobile);
            if (sent == null || !sent.equals(nz(f.get("otp")))) return reply("Incorrect", "Otp Incorrect");
            if (reset) s.resetVerified.put(mobile, true);
            return reply("success", "Otp Verified");
        }
        if (!mobile.matches("\\d{10}")) return reply("Please enter valid phone number");
        if (reset && s.member(mobile) == null) return reply("Mobile Number Not Registered");
        if (!reset && s.member(mobile) != null) return reply("Mobile Number Already Registered");
        String otp = String.format("%04d", s.random.nextInt(10000));
        s.otps.put(mobile, otp);
        // The OTP is only printed to the server's standard output, where a tester reads it, rather
        // than sent to the phone by SMS.
        System.out.println("stand-in SMS to " + mobile + ": " + otp + " is your OTP");
        return reply("success", "Otp Sent");
    }

    Map<String, Object> forgotPassword(Map<String, String> f) {
        String mobile = nz(f.get("mobileNum")), password = nz(f.get("password"));
        StandInServer.Member m = s.member(mobile);
        if (m == null) return reply("Mobile Number Not Registered");
        if (!Boolean.TRUE.equals(s.resetVerified.get(mobile))) return reply("Mobile Number Not Verified");
        if (password.length() < 6) return reply("Please enter minimum 6 digit password");
        m.password = password;
        s.resetVerified.remove(mobile);
        s.otps.remove(mobile);
        return reply("success", "Password Changed");
    }

    Map<String, Object> changePassword(Map<String, String> f) {
        StandInServer.Member m = s.memberById(nz(f.get("member_id")));
        if (m == null) return reply("Member Not Found");
        if (!m.password.equals(f.get("member_password_old"))) return reply("Old Password Incorrect");
        if (nz(f.get("new_password")).length() < 6) return reply("Please enter minimum 6 digit password");
        m.password = nz(f.get("new_password"));
        return reply("success", "Password Changed");
    }

    Map<String, Object> passcode(Map<String, String> f) {
        StandInServer.Member m = s.memberById(nz(f.get("memberId")));
        return m != null && m.passcode.equals(f.get("passcode")) ? reply("success") : reply("failure", "Enter Valid Passcode");
    }

    /** member_id carries the member id (ForgatePasscodeActivity) or a mobile number. */
    Map<String, Object> forgotPasscode(Map<String, String> f) {
        String who = nz(f.get("member_id"));
        StandInServer.Member m = s.memberById(who) != null ? s.memberById(who) : s.member(who);
        if (m == null || !m.password.equals(f.get("memberPassword"))) return reply("failure", "Enter Valid Password");
        if (!nz(f.get("member_passcode")).matches("\\d{4}")) return reply("failure", "enter valid passcode");
        m.passcode = nz(f.get("member_passcode"));
        return reply("success", "Passcode Changed");
    }

    Map<String, Object> profile(Map<String, String> f) {
        StandInServer.Member m = s.memberById(nz(f.get("member_id")));
        if (m == null) return list("profile_details", new ArrayList<>());
        return list("profile_details", rows(obj("member_name", m.name, "member_mobile", m.mobile,
                "member_wallet_balance", String.valueOf(m.balance), "member_status", m.status,
                "member_bettingstatus", m.bettingStatus, "member_transferstatus", m.transferStatus)));
    }

    Map<String, Object> memberDetail(Map<String, String> f) {
        StandInServer.Member m = s.memberById(nz(f.get("member_id")));
        if (m == null) return list("MemberDetailList", new ArrayList<>());
        return list("MemberDetailList", rows(obj("member_id", m.id, "name", m.name, "mobile", m.mobile, "email", m.email,
                "status", m.status, "wallet_balance", String.valueOf(m.balance), "refer_id", m.referId)));
    }

    Map<String, Object> paymentDetails(Map<String, String> f) {
        StandInServer.Member m = s.memberById(nz(f.get("member_id")));
        if (m == null) return list("member_payment_details", new ArrayList<>());
        return list("member_payment_details", rows(obj("account_no", m.accountNo, "bank_name", m.bankName,
                "ifsc_code", m.ifscCode, "ac_holder_name", m.acHolderName, "branch_name", m.branchName,
                "paytm_no", m.paytmNo, "google_pay_no", m.googlePayNo, "phone_pay_no", m.phonePayNo)));
    }

    /** status "bank" stores the bank fields; "paytmNo", "googlePay", "phonepeNo" store mobileno. */
    Map<String, Object> updatePaymentDetails(Map<String, String> f) {
        StandInServer.Member m = s.memberById(nz(f.get("member_id")));
        if (m == null) return reply("failure", "Member Not Found");
        String kind = nz(f.get("status")), number = nz(f.get("mobileno"));
        if (kind.equals("bank")) {
            String[] v = {nz(f.get("ac_holder_name")), nz(f.get("account_no")), nz(f.get("ifsc_code")), nz(f.get("bank_name")), nz(f.get("branch_name"))};
            for (String x : v) if (x.isEmpty()) return reply("failure", "Please fill all bank details");
            m.acHolderName = v[0];
            m.accountNo = v[1];
            m.ifscCode = v[2];
            m.bankName = v[3];
            m.branchName = v[4];
            return reply("success", "Bank Account Details Updated Successfully");
        }
        if (!number.matches("\\d{10}")) return reply("failure", "Enter Valid Phone Number");
        switch (kind) {
            case "paytmNo":
                m.paytmNo = number;
                return reply("success", "Paytm Number Updated Successfully");
            case "googlePay":
                m.googlePayNo = number;
                return reply("success", "Google Pay Number Updated Successfully");
            case "phonepeNo":
                m.phonePayNo = number;
                return reply("success", "PhonePe Number Updated Successfully");
            default:
                return reply("failure", "Unknown payment type " + kind);
        }
    }

    /** Keeps the token; Message names the topic the app subscribes to. */
    Map<String, Object> token(Map<String, String> f) {
        s.tokens.put(nz(f.get("member_id")), nz(f.get("token")));
        return reply(s.memberById(nz(f.get("member_id"))) != null ? "success" : "failure", s.seed.notificationTopic);
    }

    Map<String, Object> chat(String memberId) {
        List<Object> rows = new ArrayList<>();
        for (StandInServer.ChatMessage c : s.messages) {
            if (c.memberId.equals(memberId)) {
                rows.add(obj("id", c.id, "room_id", c.memberId, "user_id", c.memberId, "user_name", c.userName,
                        "type", c.type, "content", c.content, "timestamp", c.timestamp));
            }
        }
        return list("MessageList", rows);
    }

    Map<String, Object> sendMessage(Map<String, String> f) {
        StandInServer.Member m = s.memberById(nz(f.get("member_id")));
        if (m == null) return reply("failure", "Member Not Found");
        if (nz(f.get("message")).isEmpty()) return reply("failure", "Empty message");
        StandInServer.ChatMessage c = new StandInServer.ChatMessage();
        c.content = f.get("message");
        c.type = "1";
        add(c, m);
        return chat(m.id);
    }

    private void add(StandInServer.ChatMessage c, StandInServer.Member m) {
        c.id = s.nextId("M");
        c.memberId = m.id;
        c.userName = m.name;
        c.timestamp = LocalDateTime.now().format(StandInServer.STAMP);
        s.messages.add(c);
    }
}
