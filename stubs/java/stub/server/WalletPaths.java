// Stand-in for the app's backend (for tests and the start command), not the real service.
// Paths of the wallet and the payment password: balance and account log, has/set/reset the pay password
// with the SMS code sent to the bound phone.
package stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;

import static stub.server.TourServer.fail;
import static stub.server.TourServer.ok;

final class WalletPaths {
    private static final String P = "/leadtour";

    private static long nextLogId = 1;

    private final TourServer s;

    private WalletPaths(TourServer s) {
        this.s = s;
    }

    static void register(TourServer s) {
        WalletPaths p = new WalletPaths(s);
        p.seed();
        s.route(P + "/user/selectUserAccount", true, p::selectUserAccount);
        s.route(P + "/user/selectIfPayPassword", true, p::selectIfPayPassword);
        s.route(P + "/user/queryIfCode", true, p::queryIfCode);
        s.route(P + "/user/updatePayPassword", true, p::updatePayPassword);
    }

    /** data.json "accounts": each user's dollar balance and yuan log; the yuan balance is the log's sum. */
    private void seed() {
        JSONArray accounts = s.data.getJSONArray("accounts");
        if (accounts == null) return;
        for (int i = 0; i < accounts.size(); i++) {
            JSONObject a = accounts.getJSONObject(i);
            long id = a.getLongValue("userId");
            User u = s.findUser(x -> x.id == id);
            if (u == null) continue;
            u.dollarAmount = money(a.getString("dollarAmount"));
            JSONArray logs = a.getJSONArray("logs");
            for (int j = 0; logs != null && j < logs.size(); j++) {
                JSONObject l = logs.getJSONObject(j);
                change(u, l.getString("change_type"), money(l.getString("change_amount")), l.getString("ref_sn"), l.getString("mtime"));
            }
        }
    }

    /**
     * Changes the user's yuan balance by the signed amount and logs it: change_type "1" recharge, "2"
     * withdrawal, "3" payment, "4" refund, "5" rakeback, "6" internal adjustment; mtime null means now.
     */
    static void change(User u, String type, BigDecimal amount, String refSn, String mtime) {
        u.amount = u.amount.add(amount);
        long id = nextLogId++;
        JSONObject l = new JSONObject(true);
        l.put("id", String.valueOf(id));
        l.put("account_sn", String.format("AL%08d", id));
        l.put("change_type", type);
        l.put("change_amount", text(amount));
        l.put("balance", text(u.amount));
        l.put("ref_sn", refSn);
        l.put("user_account_id", String.valueOf(u.id));
        l.put("mtime", mtime != null ? mtime : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        u.accountLogs.add(l);
    }

    private static BigDecimal money(String s) {
        return s == null || s.isEmpty() ? BigDecimal.ZERO : new BigDecimal(s);
    }

    private static String text(BigDecimal b) {
        return b.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** The app's BalanceData.data: the account and its log, newest first. */
    JSONObject selectUserAccount(Request req) {
        User u = req.user;
        JSONObject account = new JSONObject(true);
        account.put("amount", text(u.amount));
        account.put("dollarAmount", text(u.dollarAmount));
        JSONArray logs = new JSONArray();
        for (int i = u.accountLogs.size() - 1; i >= 0; i--) logs.add(u.accountLogs.get(i));
        JSONObject data = new JSONObject(true);
        data.put("userAccount", account);
        data.put("userAccountLogs", logs);
        return ok(data);
    }

    /** data "true" when the user has a payment password, else "false". */
    JSONObject selectIfPayPassword(Request req) {
        return ok(String.valueOf(req.user.payPassword != null));
    }

    /** Checks the SMS code sent to the user's bound phone without using it up (updatePayPassword does). */
    JSONObject queryIfCode(Request req) {
        String mobile = req.user.mobile;
        if (mobile == null || mobile.isEmpty()) return fail("未绑定手机号", "mobile_is_null");
        String code = req.param("verifyCode");
        if (code.isEmpty() || !code.equals(s.lastCode(mobile))) return fail("验证码错误", "code_error");
        return ok();
    }

    /** Resets the payment password with the SMS code sent to the bound phone. */
    JSONObject updatePayPassword(Request req) {
        User u = req.user;
        String pay = req.param("updatePassword");
        if (u.mobile == null || u.mobile.isEmpty()) return fail("未绑定手机号", "mobile_is_null");
        if (pay.isEmpty()) return fail("支付密码不能为空");
        if (!s.useCode(u.mobile, req.param("verifyCode"))) return fail("验证码错误", "code_error");
        u.payPassword = pay.toLowerCase();
        return ok();
    }
}
