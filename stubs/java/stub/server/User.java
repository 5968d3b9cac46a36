// Stand-in for the app's backend (for tests and the start command), not the real service.
// One account as the stand-in keeps it; seeded from data.json "users".
package stub.server;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class User {
    public long id;
    public String uid;
    /** null when no phone is bound (third-party sign-in). */
    public String mobile;
    /** Lowercase hex MD5 of the plain password; null for third-party users. */
    public String password;
    public String payPassword;
    public String nickName;
    public String headImage;
    /** "1" male, "2" female. */
    public String gender;
    /** yyyy-MM-dd, null when not given. */
    public String birthday;
    public boolean userInfoState;
    public String chatSwitch = "0";
    /** Third-party binding: "WeiXin" / "QQ" / "SinaWeibo" and that platform's id. */
    public String loginType;
    public String thirdUid;
    /** Last position from /system/updateLocation, null until sent. */
    public Double latitude, longitude;
    /** Wallet balances in yuan and in dollars; changes of the yuan balance go through WalletPaths.change. */
    public BigDecimal amount = BigDecimal.ZERO, dollarAmount = BigDecimal.ZERO;
    /** The account log in the app's UserAccountLogsBean shape, oldest first. */
    public final List<JSONObject> accountLogs = new ArrayList<>();

    /** The app's model.UserInfo shape. */
    public JSONObject userInfo() {
        JSONObject o = new JSONObject(true);
        o.put("nickName", nickName);
        o.put("headImage", headImage);
        o.put("gender", gender);
        o.put("userInfoState", userInfoState);
        return o;
    }

    /** The app's Logininfo.data shape. */
    public JSONObject loginData() {
        JSONObject o = new JSONObject(true);
        o.put("id", String.valueOf(id));
        o.put("uid", uid);
        o.put("mobile", mobile);
        o.put("userInfo", userInfo());
        return o;
    }
}
