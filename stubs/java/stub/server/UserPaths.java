// Stand-in for the app's backend (for tests and the start command), not the real service.
// Paths of launch and sign-in: login, third-party sign-in, codes, register, passwords, profile, location.
package stub.server;

import com.alibaba.fastjson.JSONObject;

import static stub.server.TourServer.fail;
import static stub.server.TourServer.ok;

final class UserPaths {
    private static final String P = "/leadtour";

    private final TourServer s;

    private UserPaths(TourServer s) {
        this.s = s;
    }

    static void register(TourServer s) {
        UserPaths p = new UserPaths(s);
        s.route(P + "/user/userLogin", false, p::userLogin);
        s.route(P + "/user/thirdpartUserAuth", false, p::thirdpartUserAuth);
        s.route(P + "/user/sendVerifyCode", false, p::sendVerifyCode);
        s.route(P + "/user/userReg", false, p::userReg);
        s.route(P + "/user/forgetPwd", false, p::forgetPwd);
        s.route(P + "/user/sendPasswordCode", true, p::sendPasswordCode);
        s.route(P + "/user/bindingMobile", true, p::bindingMobile);
        s.route(P + "/user/setPayPassword", true, p::setPayPassword);
        s.route(P + "/user/setUser", true, p::setUser);
        s.route(P + "/system/updateLocation", true, p::updateLocation);
    }

    /** Failure of a sign-in path: never reports "Login". */
    private static JSONObject loginFail(String message, String cause) {
        JSONObject o = fail(message, cause);
        o.put("loginStatus", "NotLogin");
        return o;
    }

    /** Starts a session and answers in the app's Logininfo shape. */
    private JSONObject loggedIn(Request req, User u, String message) {
        JSONObject o = ok();
        o.put("loginStatus", "Login");
        o.put("message", message);
        o.put("token", s.login(req, u));
        o.put("data", u.loginData());
        return o;
    }

    JSONObject userLogin(Request req) {
        User u = s.user(req.param("mobile"));
        String pwd = req.param("password");
        if (u == null || u.password == null || !u.password.equalsIgnoreCase(pwd))
            return loginFail("用户名或密码错误", "password_error");
        return loggedIn(req, u, "登录成功");
    }

    JSONObject thirdpartUserAuth(Request req) {
        String uid = req.param("uid"), type = req.param("loginType");
        if (uid.isEmpty() || type.isEmpty()) return loginFail("第三方账号信息不完整", "param_error");
        User u = s.userByThirdParty(type, uid);
        if (u == null) { // first sign-in creates an account without phone or profile
            u = new User();
            u.loginType = type;
            u.thirdUid = uid;
            s.addUser(u);
        }
        return loggedIn(req, u, "登录成功");
    }

    JSONObject sendVerifyCode(Request req) {
        String mobile = req.param("mobile"), type = req.param("smsType");
        if (mobile.isEmpty()) return fail("手机号不能为空", "mobile_is_null");
        if (type.equals("SmsRegist") && s.user(mobile) != null) return fail("用户已注册", "duplicate");
        if (type.equals("SmsResetPassword") && s.user(mobile) == null) return fail("用户不存在", "user_not_exist");
        s.sendCode(mobile);
        return ok();
    }

    JSONObject userReg(Request req) {
        String mobile = req.param("mobile"), pwd = req.param("password");
        if (mobile.isEmpty()) return loginFail("手机号不能为空", "mobile_is_null");
        if (s.user(mobile) != null) return loginFail("用户已注册", "duplicate");
        if (!s.useCode(mobile, req.param("verifyCode"))) return loginFail("验证码错误", "code_error");
        if (pwd.isEmpty()) return loginFail("密码不能为空", "add_user_fail");
        User u = new User();
        u.mobile = mobile;
        u.password = pwd.toLowerCase();
        s.addUser(u);
        return loggedIn(req, u, "注册成功");
    }

    JSONObject forgetPwd(Request req) {
        String mobile = req.param("mobile"), pwd = req.param("password");
        User u = s.user(mobile);
        if (u == null) return fail("用户不存在", "user_not_exist");
        if (!s.useCode(mobile, req.param("verifyCode"))) return fail("验证码错误", "code_error");
        if (pwd.isEmpty()) return fail("密码不能为空");
        u.password = pwd.toLowerCase();
        return ok();
    }

    JSONObject sendPasswordCode(Request req) {
        String mobile = req.param("mobile");
        if (mobile.isEmpty()) return fail("手机号不能为空", "mobile_is_null");
        s.sendCode(mobile);
        return ok();
    }

    JSONObject bindingMobile(Request req) {
        String mobile = req.param("mobile");
        if (mobile.isEmpty()) return fail("手机号不能为空", "mobile_is_null");
        User owner = s.user(mobile);
        if (owner != null && owner != req.user) return fail("该手机号已被其他账号绑定", "duplicate");
        if (!s.useCode(mobile, req.param("verifyCode"))) return fail("验证码错误", "code_error");
        req.user.mobile = mobile;
        return ok();
    }

    JSONObject setPayPassword(Request req) {
        String pay = req.param("payPassword"), old = req.param("oldPayPassword");
        if (pay.isEmpty()) return fail("支付密码不能为空");
        User u = req.user;
        if (u.payPassword != null && !old.isEmpty() && !old.equalsIgnoreCase(u.payPassword))
            return fail("原支付密码错误", "old_password_error");
        u.payPassword = pay.toLowerCase();
        return ok();
    }

    JSONObject setUser(Request req) {
        String nick = req.param("nickname").trim();
        if (nick.isEmpty()) return fail("昵称不能为空");
        User u = req.user;
        u.nickName = nick;
        if (!req.param("gender").isEmpty()) u.gender = req.param("gender");
        if (!req.param("headImage").isEmpty()) u.headImage = req.param("headImage");
        if (!req.param("chatSwitch").isEmpty()) u.chatSwitch = req.param("chatSwitch");
        u.userInfoState = true;
        return ok(u.userInfo());
    }

    JSONObject updateLocation(Request req) {
        try {
            double lat = Double.parseDouble(req.param("latitude"));
            double lng = Double.parseDouble(req.param("longitude"));
            req.user.latitude = lat;
            req.user.longitude = lng;
            return ok();
        } catch (NumberFormatException e) {
            return fail("位置参数错误");
        }
    }
}
