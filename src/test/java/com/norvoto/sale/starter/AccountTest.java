/*
 * Robolectric tests drive the app's account screens end to end against a stub server whose records
 * are read and changed through Db: registration, sign-in and sign-out, passwords, phone and WeChat
 * bindings, profile, certification, feedback, membership and settings. Each test types into
 * screens, taps views, waits on toasts, dialogs or server records, then checks both the server
 * rows and the signed-in state kept in FusionConfig. Picture and SMS codes are never guessed; the
 * helpers read them from the server's stored codes, so a test can give either the right code or
 * one sure to differ. The private helpers at the end share no state beyond Robolectric's shadows
 * and the stub database.
 */
package com.norvoto.sale.starter;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.norvoto.sale.starter.patch.B2CMainApplication;
import com.norvoto.sale.starter.patch.base.common.FusionConfig;
import com.norvoto.sale.starter.patch.base.util.CipherUtil;
import com.norvoto.sale.starter.patch.base.util.SPUtil;
import com.norvoto.sale.starter.patch.model.B2CUser;
import com.norvoto.sale.starter.patch.ui.mine.MineActivity;
import com.norvoto.sale.starter.patch.ui.mine.user.AboutUsActy;
import com.norvoto.sale.starter.patch.ui.mine.user.ApplySuperVipActivity;
import com.norvoto.sale.starter.patch.ui.mine.user.BoundLoginActivity;
import com.norvoto.sale.starter.patch.ui.mine.user.BoundUserActivity;
import com.norvoto.sale.starter.patch.ui.mine.user.ChangePasswordActivity;
import com.norvoto.sale.starter.patch.ui.mine.user.ChangeProfileActivity;
import com.norvoto.sale.starter.patch.ui.mine.user.ChooseAvatarActivity;
import com.norvoto.sale.starter.patch.ui.mine.user.SettingActy;
import com.norvoto.sale.starter.patch.ui.mine.user.UserAccountBoundActivity;
import com.norvoto.sale.starter.patch.ui.mine.user.UserCertificateActy;
import com.norvoto.sale.starter.patch.ui.mine.user.UserSuggestionActivity;
import com.norvoto.sale.starter.patch.ui.partTime.UserRealCertificateActivity;
import com.norvoto.sale.starter.patch.ui.user.login.ForgetPasswordActivity;
import com.norvoto.sale.starter.patch.ui.user.login.LoginActivity;
import com.norvoto.sale.starter.patch.ui.user.login.LoginByVerificationCodeActy;
import com.norvoto.sale.starter.patch.ui.user.login.LoginRegisterActivity;
import com.norvoto.sale.starter.patch.ui.user.login.RegisterActivity;
import com.norvoto.sale.starter.patch.ui.user.login.RegisterFragment;
import com.norvoto.sale.starter.patch.ui.user.login.RegisterStepOneActivity;
import com.norvoto.sale.starter.patch.ui.user.login.RegisterStepTwoActivity;
import com.norvoto.sale.starter.patch.ui.user.login.ReplaceBindingPasswordActy;
import com.norvoto.sale.starter.patch.ui.user.login.ReplaceBindingPhoneActy;
import com.norvoto.sale.starter.patch.ui.user.login.ReplaceBindingPhoneSubmitActy;
import com.norvoto.sale.starter.patch.ui.widget.MyDialog;
import com.norvoto.sale.starter.wxapi.WXEntryActivity;
import com.norvoto.sale.starter.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Map;

import stubserver.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs J4-J8: register, log in and out, passwords and bindings, WeChat entry points, profile. */
public class AccountTest extends JobTest {

    /**
     * A number with no account in the seed data, so registering or binding it creates or moves a
     * record; MOBILE, by contrast, signs in as user 10001.
     */
    private static final String NEW_MOBILE = "13900000009";

    @Test
    public void j4_register() {
        // The login intent opens the combined login/register screen; title2 switches it to the
        // register tab, and the half-second idle lets the fragment's view be built before it is
        // looked up.
        chooseSchool();
        LoginRegisterActivity screen = start(new Intent("com.norvoto.sale.starter.action.LOGIN"));
        click(screen, R.id.title2);
        idle(500);
        View form = fragment(screen, RegisterFragment.class).getView();
        type(form, R.id.edt_account, NEW_MOBILE);
        click(form, R.id.btn_switch);
        // The picture code must be right before the server sends an SMS code, which smsCode then
        // reads back from its mobileCodes rows.
        answerPicture(pictureCode());
        waitForToast("验证码已发送，请注意查收");
        type(form, R.id.edt_verification_code, smsCode(NEW_MOBILE));
        type(form, R.id.edt_password, "abc123");
        click(form, R.id.btn_register);
        // Registering also signs the new user in: the screen closing and the login result carrying
        // the new row's user_id show both happened.
        waitFor("the sign-in", screen::isFinishing);
        JsonObject user = Db.find("users", "mobile", NEW_MOBILE);
        assertNotNull(user);
        assertEquals(user.get("user_id").getAsString(), FusionConfig.getInstance().getLoginResult().getUserId());
        assertEquals(NEW_MOBILE, FusionConfig.getInstance().getLoginResult().getMobile());
    }

    @Test
    public void j4_registerInTwoSteps() {
        // Step one sends the number and picture code; the activity it starts next is step two,
        // which takes the SMS code, password and nickname.
        stepOneSent();
        RegisterStepTwoActivity two = next();
        type(two, R.id.edtv_verify_code, smsCode(NEW_MOBILE));
        type(two, R.id.edtv_password, "abc123");
        type(two, R.id.edtv_nickname, "新同学");
        click(two, R.id.btn_register_two);
        waitFor("the registration", two::isFinishing);
        assertEquals("新同学", Db.find("users", "mobile", NEW_MOBILE).get("nickname").getAsString());
        // The token the server stored for the new user must be the one the app keeps, so later
        // calls are made as that user.
        assertEquals(Db.find("users", "mobile", NEW_MOBILE).get("verify_code").getAsString(),
                FusionConfig.getInstance().getLoginResult().getVerifyCode());
    }

    /** Step two's code countdown goes on after it closes: once it is over, step one asks a new code. */
    @Test
    public void j4_registerAgainAfterTheCountdown() {
        RegisterStepOneActivity one = stepOneSent();
        // A one-element array lets the lambda below store the intent, since a lambda can only
        // capture effectively final locals.
        final Intent[] toTwo = new Intent[1];
        waitFor("step two", () -> (toTwo[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // Step two is built by hand from the captured intent so the test owns its lifecycle and
        // can destroy it while its countdown is still going.
        ActivityController<RegisterStepTwoActivity> two = Robolectric.buildActivity(RegisterStepTwoActivity.class, toTwo[0]).setup();
        run(2000);
        two.pause().stop().destroy();
        run(61000);
        // Removing the first code row means the wait below passes only when a fresh code has been
        // sent, not on the old one.
        Db.list("mobileCodes").remove(Db.find("mobileCodes", "mobile", NEW_MOBILE));
        click(one, R.id.btn_register_one);
        waitFor("a new code", () -> Db.find("mobileCodes", "mobile", NEW_MOBILE) != null);
    }

    /** What the register screens refuse: no number, a mistyped picture code, a registered number. */
    @Test
    public void registerRefusals() {
        LoginRegisterActivity screen = start(new Intent("com.norvoto.sale.starter.action.LOGIN"));
        click(screen, R.id.title2);
        idle(500);
        View form = fragment(screen, RegisterFragment.class).getView();
        click(form, R.id.btn_switch);
        // With no number typed the screen refuses at once, so the toast is checked without
        // waiting.
        assertEquals(screen.getString(R.string.txt_tips_check_phone_null), ShadowToast.getTextOfLatestToast());

        type(form, R.id.edt_account, NEW_MOBILE);
        click(form, R.id.btn_switch);
        String code = pictureCode();
        // Picks an answer sure to differ from the real code: if the real one is "0000" it answers
        // "1111", otherwise "0000".
        answerPicture(code.equals("0000") ? "1111" : "0000");
        waitForToast("图形验证码错误");
        // No SMS code row shows the server sent nothing after the wrong picture code.
        assertNull(Db.find("mobileCodes", "mobile", NEW_MOBILE));

        // MOBILE already has an account, so the server refuses to send a code for registering it.
        type(form, R.id.edt_account, MOBILE);
        click(form, R.id.btn_switch);
        answerPicture(pictureCode());
        waitForToast("该手机号已被注册");
        assertNull(Db.find("mobileCodes", "mobile", MOBILE));

        RegisterStepOneActivity one = start(new Intent("com.norvoto.sale.starter.action.REGISTER"));
        type(one, R.id.edtv_mobile_phone, NEW_MOBILE);
        // On the step-one screen, typing a number makes the server keep a picture code under
        // "mobile:" plus that number, which is how the right code is found here.
        waitFor("the picture", () -> Db.obj("_pictureCodes").has("mobile:" + NEW_MOBILE));
        String right = Db.obj("_pictureCodes").get("mobile:" + NEW_MOBILE).getAsString();
        type(one, R.id.edtv_verify_code, right.equals("0000") ? "1111" : "0000");
        click(one, R.id.btn_register_one);
        waitForToast("图形验证码错误");
        assertNull(Db.find("mobileCodes", "mobile", NEW_MOBILE));
    }

    @Test
    public void j5_logInAndOut() {
        chooseSchool();
        LoginRegisterActivity login = start(new Intent("com.norvoto.sale.starter.action.LOGIN"));
        type(login, R.id.edt_account, MOBILE);
        type(login, R.id.edt_password, "654321");
        click(login, R.id.btn_login);
        waitForToast("账号或密码错误");
        // After the refused password the app must not count as signed in.
        assertFalse(FusionConfig.getInstance().getLoginResult().isLogining());
        type(login, R.id.edt_password, PASSWORD);
        click(login, R.id.btn_login);
        waitFor("the login", login::isFinishing);

        // The mine tab loads the signed-in user's card; the nickname appearing shows the profile
        // was fetched with the new token.
        Activity mine = start(new Intent(RuntimeEnvironment.getApplication(), MineActivity.class));
        waitFor("the user card", () -> "小八".equals(text(mine, R.id.tv_user_name)));
        // the screen's user info, answered after a sign-out, would store the profile again
        waitForAnswers();
        click(mine, R.id.btn_user_setting);
        SettingActy setting = next();
        // Signing out finishes the settings screen straight away and clears the signed-in flag and
        // the stored token.
        click(setting, R.id.fm_btn_loginoff);
        assertTrue(setting.isFinishing());
        assertFalse(FusionConfig.getInstance().getLoginResult().isLogining());
        assertNull(FusionConfig.getInstance().getLoginResult().getVerifyCode());
    }

    @Test
    public void j5_logInWithSmsCode() {
        chooseSchool();
        LoginRegisterActivity screen = start(new Intent("com.norvoto.sale.starter.action.LOGIN"));
        // The SMS-code login is a separate screen, opened from the login screen and picked up with
        // next().
        click(screen, R.id.verificationCode_txt);
        LoginByVerificationCodeActy byCode = next();
        type(byCode, R.id.edt_account, MOBILE);
        click(byCode, R.id.btn_switch);
        answerPicture(pictureCode());
        waitForToast(byCode.getString(R.string.verification_code_looksend));
        // Same trick as the picture code: "111111" if the real SMS code is "000000", else
        // "000000", so the first try is always wrong.
        type(byCode, R.id.edt_verification_code, "000000".equals(smsCode(MOBILE)) ? "111111" : "000000");
        click(byCode, R.id.btn_login);
        waitForToast("验证码错误");
        type(byCode, R.id.edt_verification_code, smsCode(MOBILE));
        click(byCode, R.id.btn_login);
        // Waits for both the screen closing and the nickname arriving, since the profile is filled
        // in after the login answer.
        waitFor("the login", () -> byCode.isFinishing() && "小八".equals(FusionConfig.getInstance().getLoginResult().getNickName()));
        assertEquals("10001", FusionConfig.getInstance().getLoginResult().getUserId());
    }

    /** Back from the background the token is renewed; one the server no longer knows brings the expiry dialog. */
    @Test
    public void j5_tokenOnReturn() {
        chooseSchool();
        signIn();
        String token = FusionConfig.getInstance().getLoginResult().getVerifyCode();
        ActivityController<SettingActy> screen = Robolectric.buildActivity(SettingActy.class).setup();
        // The first return from the background, with the server still holding this token, must
        // keep the user signed in with the same token on both sides.
        toBackgroundAndBack(screen);
        run(1000);
        // the server activates the token again: the user stays signed in with it
        assertTrue(FusionConfig.getInstance().getLoginResult().isLogining());
        assertEquals(token, Db.find("users", "user_id", "10001").get("verify_code").getAsString());
        assertEquals(token, FusionConfig.getInstance().getLoginResult().getVerifyCode());

        // Overwriting the server's token leaves the app holding one the server no longer knows, as
        // if the account had signed in on another device.
        Db.find("users", "user_id", "10001").addProperty("verify_code", "signed-in-elsewhere");
        toBackgroundAndBack(screen);
        waitFor("the expiry dialog", () -> dialogShowing(R.id.dod_tv_title2, "登录已过期，请重新登录") != null);
        // The dialog's button signs the user out and opens the login/register screen, which the
        // next started activity shows.
        dialogShowing(R.id.dod_tv_title2, "登录已过期，请重新登录").findViewById(R.id.tv_btn).performClick();
        assertFalse(FusionConfig.getInstance().getLoginResult().isLogining());
        assertEquals(LoginRegisterActivity.class.getName(),
                shadowOf(screen.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void j6_forgetPassword() {
        // No school is chosen here; the forgotten-password flow works before one is.
        LoginRegisterActivity login = start(new Intent("com.norvoto.sale.starter.action.LOGIN"));
        click(login, R.id.forgot_password_txt);
        ForgetPasswordActivity forget = next();
        type(forget, R.id.edt_mobile, MOBILE);
        click(forget, R.id.afp_btn_get_verf);
        answerPicture(pictureCode());
        waitForToast(forget.getString(R.string.verification_code_looksend));
        type(forget, R.id.edt_verf_code, smsCode(MOBILE));
        type(forget, R.id.edt_new_password, "newpass1");
        click(forget, R.id.btn_decided);
        waitForToast("密码重置成功！");
        assertTrue(forget.isFinishing());
        // the login screen gets the number and the new password back and logs in with them
        assertEquals("newpass1", text(login, R.id.edt_password));
        click(login, R.id.btn_login);
        waitFor("the login", login::isFinishing);
        assertEquals("10001", FusionConfig.getInstance().getLoginResult().getUserId());
    }

    @Test
    public void j6_changePassword() {
        chooseSchool();
        SettingActy setting = start(new Intent(RuntimeEnvironment.getApplication(), SettingActy.class));
        click(setting, R.id.as_ll_changepwd);
        // Without a signed-in user, the change-password row first asks for a login for a result;
        // the test starts that login itself from a copy of the intent.
        Intent toLogin = shadowOf(setting).getNextStartedActivityForResult().intent;
        LoginRegisterActivity login = start(new Intent(toLogin));
        type(login, R.id.edt_account, MOBILE);
        type(login, R.id.edt_password, PASSWORD);
        click(login, R.id.btn_login);
        waitFor("the login", login::isFinishing);
        // Feeding RESULT_OK back to settings is what makes it go on to the change-password screen.
        shadowOf(setting).receiveResult(toLogin, Activity.RESULT_OK, null);
        ChangePasswordActivity change = next();
        // A wrong old password must be refused before the right one is tried.
        type(change, R.id.edt_old_pwd, "111111");
        type(change, R.id.edt_new_pwd, "abc456");
        type(change, R.id.edt_confirm_pwd, "abc456");
        click(change, R.id.btn_decided);
        waitForToast("原密码错误");
        type(change, R.id.edt_old_pwd, PASSWORD);
        click(change, R.id.btn_decided);
        waitForToast("密码修改成功^_^");
        // A changed password signs the user out, stores the new hash and opens the login screen.
        assertFalse(FusionConfig.getInstance().getLoginResult().isLogining());
        // md5 lowercases the hash so it matches the form the server's password field is compared
        // in.
        assertEquals(md5("abc456"), Db.find("users", "user_id", "10001").get("password").getAsString());
        assertTrue(next() instanceof LoginRegisterActivity);
    }

    @Test
    public void j6_changeBoundMobile() {
        chooseSchool();
        signIn();
        ReplaceBindingPasswordActy confirm = start(new Intent(RuntimeEnvironment.getApplication(), ReplaceBindingPasswordActy.class));
        // The password step is shown only once the screen has checked the account; an account
        // without a password skips it, as changeBoundMobileWithoutPassword shows.
        waitFor("the password step", () -> confirm.findViewById(R.id.lin_bindingMain).getVisibility() == View.VISIBLE);
        type(confirm, R.id.edt_account, "000000");
        click(confirm, R.id.btn_next);
        waitForToast("登录密码错误");
        type(confirm, R.id.edt_account, PASSWORD);
        click(confirm, R.id.btn_next);
        // The right password moves on to the screen for the new number, which needs its own
        // picture and SMS codes.
        ReplaceBindingPhoneSubmitActy submit = next();
        type(submit, R.id.edt_account, NEW_MOBILE);
        click(submit, R.id.btn_switch);
        answerPicture(pictureCode());
        waitForToast(submit.getString(R.string.verification_code_looksend));
        type(submit, R.id.edt_verification_code, smsCode(NEW_MOBILE));
        click(submit, R.id.btn_next);
        waitFor("the result", submit::isFinishing);
        assertEquals(NEW_MOBILE, Db.find("users", "user_id", "10001").get("mobile").getAsString());
        // Moving the account to a new number signs the user out; the result screen it opens asks
        // for a new login with that number.
        assertFalse(FusionConfig.getInstance().getLoginResult().isLogining());
        Activity result = start(shadowOf(submit).getNextStartedActivity());
        assertEquals("手机号绑定成功", text(result, R.id.er_pay_state));
        assertEquals("请使用手机号重新登录", text(result, R.id.er_pay_show));
    }

    /** A WeChat account (no number yet) gets a number, as the login screen opens it after a WeChat sign-in. */
    @Test
    public void j6_bindMobile() {
        chooseSchool();
        // The intent carries the WeChat account 10008, which has no number, so binding gives that
        // record NEW_MOBILE.
        UserAccountBoundActivity bind = start(UserAccountBoundActivity.getIntent(RuntimeEnvironment.getApplication(), weChatUser()));
        type(bind, R.id.edtv_mobile_phone, NEW_MOBILE);
        click(bind, R.id.btn_refresh_verifycode);
        answerPicture(pictureCode());
        waitForToast(bind.getString(R.string.verification_code_looksend));
        type(bind, R.id.edtv_verify_code, smsCode(NEW_MOBILE));
        click(bind, R.id.btn_bound_mobile);
        waitForToast("手机号绑定成功");
        assertTrue(bind.isFinishing());
        assertEquals(NEW_MOBILE, Db.find("users", "user_id", "10008").get("mobile").getAsString());
    }

    /** Binding a number that has an account of its own asks first, then merges the two. */
    @Test
    public void bindMobileMerges() {
        chooseSchool();
        UserAccountBoundActivity merge = start(UserAccountBoundActivity.getIntent(RuntimeEnvironment.getApplication(), weChatUser()));
        // MOBILE already belongs to account 10001, so binding it to the WeChat account raises the
        // merge question.
        type(merge, R.id.edtv_mobile_phone, MOBILE);
        click(merge, R.id.btn_refresh_verifycode);
        answerPicture(pictureCode());
        type(merge, R.id.edtv_verify_code, smsCode(MOBILE));
        click(merge, R.id.btn_bound_mobile);
        waitFor("the merge question", () -> ShadowDialog.getLatestDialog() instanceof MyDialog && ShadowDialog.getLatestDialog().isShowing());
        // Confirming the question merges: the WeChat record 10008 goes and 10001 is marked as
        // bound to WeChat.
        ShadowDialog.getLatestDialog().findViewById(R.id.dm_btn_ok).performClick();
        waitFor("the merge", merge::isFinishing);
        assertNull(Db.find("users", "user_id", "10008"));
        assertEquals(1, Db.find("users", "user_id", "10001").get("bind_weixin").getAsInt());
    }

    /** A WeChat account joins an existing account through its number and password. */
    @Test
    public void j6_relateWeChatAccount() {
        chooseSchool();
        // The extras name the WeChat account, its token and the name shown in the greeting checked
        // below.
        BoundUserActivity choose = start(new Intent(RuntimeEnvironment.getApplication(), BoundUserActivity.class)
                .putExtra("wxUser_Id", 10008L).putExtra("wxUser_verifyCode", "wx10008token").putExtra("wxUser_userName", "微信用户"));
        assertEquals("亲爱的8天在线用户：微信用户", text(choose, R.id.tv_bound_username));
        click(choose, R.id.btn_bound_gobound);
        BoundLoginActivity relate = next();
        type(relate, R.id.edt_account, MOBILE);
        type(relate, R.id.edt_password, "000000");
        click(relate, R.id.btn_login);
        // A wrong password is refused before any merge happens.
        waitForToast("账号或密码错误");
        type(relate, R.id.edt_password, PASSWORD);
        click(relate, R.id.btn_login);
        waitForToast("账号关联成功!");
        assertTrue(relate.isFinishing());
        // After relating, the app is signed in as the existing account 10001 with its server
        // token, and the WeChat-only record is gone.
        assertEquals("10001", FusionConfig.getInstance().getLoginResult().getUserId());
        assertEquals(Db.find("users", "user_id", "10001").get("verify_code").getAsString(),
                FusionConfig.getInstance().getLoginResult().getVerifyCode());
        assertNull(Db.find("users", "user_id", "10008"));
    }

    /** WeChat is not there: its sign-in says so; an answer that WeChat sends back is a cancel. */
    @Test
    public void j7_weChatEntryPoints() {
        LoginRegisterActivity login = start(new Intent("com.norvoto.sale.starter.action.LOGIN"));
        // WeChat is not installed in the test environment, so the WeChat sign-in only shows a
        // toast and opens nothing.
        click(login, R.id.btn_login_weixin);
        assertEquals("您尚未安装微信", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());

        // The entry activities read the response type from the extras given here; with this type
        // it shows the cancel toast and finishes.
        WXEntryActivity entry = start(new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtra("wx_resp_type", 1));
        assertEquals("操作被取消", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());

        // The pay entry, given this response type and order-list extra, finishes and opens a
        // result screen showing the payment as failed.
        WXPayEntryActivity pay = start(new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class)
                .putExtra("wx_resp_type", 5).putExtra("wx_ext_data", "wx_order_pay_list"));
        assertTrue(pay.isFinishing());
        Activity result = start(shadowOf(pay).getNextStartedActivity());
        assertEquals("支付失败", text(result, R.id.er_pay_state));
    }

    @Test
    public void j8_profile() {
        // Points the picture upload store at a folder in the app's cache, where the upload is
        // looked for below.
        System.setProperty("oss.dir", RuntimeEnvironment.getApplication().getCacheDir() + "/oss");
        chooseSchool();
        signIn();
        ActivityController<MineActivity> mineTab = Robolectric.buildActivity(MineActivity.class).setup();
        MineActivity mine = mineTab.get();
        click(mine, R.id.tv_user_name);
        ChangeProfileActivity profile = next();
        assertEquals("小八", text(profile, R.id.edtv_nickname));
        type(profile, R.id.edtv_nickname, "八哥");
        type(profile, R.id.edtv_school, "八达大学");
        click(profile, R.id.radioBtn_nv);
        click(profile, R.id.rl_change_birthday);
        AlertDialog date = ShadowAlertDialog.getLatestAlertDialog();
        ((DatePicker) date.findViewById(R.id.date_picker)).updateDate(2001, 4, 6);
        date.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(100);
        assertEquals("2001-05-06", text(profile, R.id.tv_user_birthday));
        // the avatar: one of the app's own pictures
        click(profile, R.id.rl_change_photo);
        // The third item of the avatar dialog opens the screen of the app's own pictures, for a
        // result.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        Intent toChoose = shadowOf(profile).getNextStartedActivityForResult().intent;
        ChooseAvatarActivity choose = start(new Intent(toChoose));
        GridView grid = (GridView) choose.findViewById(R.id.gv_default_avatar);
        // Taps grid position 2; choosing a picture finishes the screen with a result, which is
        // then handed back to the profile screen.
        grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 2);
        assertTrue(choose.isFinishing());
        shadowOf(profile).receiveResult(toChoose, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        // The right-hand title button saves the profile, which uploads the picture and sends the
        // fields.
        click(profile, R.id.tv_right);
        waitForToast("您的资料上传成功");
        assertTrue(profile.isFinishing());

        JsonObject user = Db.find("users", "user_id", "10001");
        assertEquals("八哥", user.get("nickname").getAsString());
        // The female radio button is stored as user_sex 2.
        assertEquals(2, user.get("user_sex").getAsInt());
        assertEquals("2001-05-06", user.get("birthday").getAsString());
        assertEquals("八达大学", user.get("college").getAsString());
        String key = user.get("head_ico").getAsString().replaceFirst("^http://[^/]+/", "");
        assertTrue(key, key.startsWith("upload/user/android_header_10001_"));
        // The uploaded file must exist, non-empty, under the store's bucket folder with that key.
        assertTrue(new File(System.getProperty("oss.dir"), "8dol-static-img/" + key).length() > 0);
        // shown again: on the mine tab and in the profile screen
        mineTab.pause().resume();
        waitFor("the new name", () -> "八哥".equals(text(mine, R.id.tv_user_name)));
        ChangeProfileActivity again = start(new Intent("com.norvoto.sale.starter.action.CHANGE_PROFILE"));
        assertEquals("八哥", text(again, R.id.edtv_nickname));
        assertEquals("八达大学", text(again, R.id.edtv_school));
        assertEquals("2001-05-06", text(again, R.id.tv_user_birthday));
        assertTrue(((RadioButton) again.findViewById(R.id.radioBtn_nv)).isChecked());
    }

    /** A photo taken after one was picked from the album goes to the app's own file, not over the picked one. */
    @Test
    public void j8_aPhotoTakenAfterAnAlbumPickLeavesThePickedFile() throws Exception {
        chooseSchool();
        signIn();
        ChangeProfileActivity profile = start(new Intent("com.norvoto.sale.starter.action.CHANGE_PROFILE"));
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "DCIM/picked.jpg");
        picked.getParentFile().mkdirs();
        // A small file stands in for a picture chosen from the album.
        Files.write(picked.toPath(), new byte[] {1, 2, 3});
        click(profile, R.id.rl_change_photo);
        // The first dialog item opens the album; the picked file comes back as the result's data.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent album = shadowOf(profile).getNextStartedActivityForResult().intent;
        shadowOf(profile).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        click(profile, R.id.rl_change_photo);
        // The second item opens the camera; its output target must not be the album file just
        // picked.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent camera = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertFalse(Uri.fromFile(picked).equals(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)));
    }

    /** Real-name certification from the mine tab, then shown as done there and in the certificate screen. */
    @Test
    public void j8_certificate() {
        chooseSchool();
        signIn();
        ActivityController<MineActivity> mineTab = Robolectric.buildActivity(MineActivity.class).setup();
        MineActivity mine = mineTab.get();
        // The mine tab first shows the account as not yet certified.
        waitFor("the certificate state", () -> "未认证".equals(text(mine, R.id.tv_certificate_name)));
        click(mine, R.id.tv_certificate_flag);
        UserRealCertificateActivity certify = next();
        type(certify, R.id.aj_name_Edit, "张小八");
        // A malformed ID number is refused by the server with a failure toast, and the screen
        // stays open.
        type(certify, R.id.aj_idCard_Edit, "12345");
        click(certify, R.id.aj_apply_btn);
        waitForToast("认证失败\n\n身份证号码不正确");
        type(certify, R.id.aj_idCard_Edit, "11010120000101123X");
        click(certify, R.id.aj_apply_btn);
        waitForToast("实名认证成功");
        assertTrue(certify.isFinishing());
        mineTab.pause().resume();
        waitFor("the certificate state", () -> "已认证".equals(text(mine, R.id.tv_certificate_name)));
        UserCertificateActy shown = start(new Intent(RuntimeEnvironment.getApplication(), UserCertificateActy.class));
        waitFor("the name", () -> "张小八".equals(text(shown, R.id.et_name)));
        assertEquals("11010120000101123X", text(shown, R.id.et_id_card));
        // Once certified, the certificate screen shows the name and number but no longer lets the
        // name be edited.
        assertFalse(shown.findViewById(R.id.et_name).isEnabled());
    }

    /** Feedback on an order: its type picked, too short a text refused, then sent. */
    @Test
    public void j8_suggestion() {
        chooseSchool();
        signIn();
        UserSuggestionActivity feedback = start(new Intent("com.norvoto.sale.starter.action.USER_SUGGESTION")
                .putExtra("orderCreateTime", "2024-05-01 12:00:00").putExtra("adminId", "1").putExtra("orderNo", "N100").putExtra("orderId", "100"));
        // The contact number is filled in from the signed-in account.
        assertEquals(MOBILE, text(feedback, R.id.edtv_user_phone));
        type(feedback, R.id.edtv_suggestion_content, "太慢了");
        click(feedback, R.id.btn_submit_suggestion);
        // A 3-character text is under the 5-character minimum, so it is refused before the type is
        // checked.
        assertEquals("请您认真留言（至少5个字），这样我们才能更好为您服务", ShadowToast.getTextOfLatestToast());
        type(feedback, R.id.edtv_suggestion_content, "送货比约定的时间晚了一个小时");
        click(feedback, R.id.btn_submit_suggestion);
        // With a long enough text, the next refusal is the missing feedback type.
        assertEquals("请选择一个反馈类型", ShadowToast.getTextOfLatestToast());
        click(feedback, R.id.tv_suggestion_type);
        PopupWindow types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) types.getContentView().findViewById(R.id.lv_suggestion_choose);
        // The type list is loaded from the server; confirming without choosing takes the first
        // type, sent as type "1".
        waitFor("the feedback types", () -> list.getAdapter().getCount() == 3);
        types.getContentView().findViewById(R.id.btn_confirm_choose).performClick();
        assertEquals("商品问题", text(feedback, R.id.tv_suggestion_type));
        click(feedback, R.id.btn_submit_suggestion);
        // A showing dialog means the feedback was sent; the complaint row is then found by its
        // order number.
        waitFor("the thanks", () -> ShadowDialog.getLatestDialog() instanceof MyDialog && ShadowDialog.getLatestDialog().isShowing());
        JsonObject sent = Db.find("complaints", "orderNo", "N100");
        assertEquals("1", sent.get("type").getAsString());
        assertEquals("送货比约定的时间晚了一个小时", sent.get("content").getAsString());
    }

    /** The super membership's kinds are shown and one is ordered; a redeem code opens it, once. */
    @Test
    public void j8_superVip() {
        chooseSchool();
        signIn();
        ApplySuperVipActivity vip = start(new Intent(RuntimeEnvironment.getApplication(), ApplySuperVipActivity.class));
        ListView ways = vip.findViewById(R.id.lv_recharge_payway);
        // Waits for both server answers: two membership kinds in the list and at least one pay
        // way.
        waitFor("the kinds and pay ways", () -> ((ViewGroup) vip.findViewById(R.id.ll_vip_list)).getChildCount() == 2
                && ways.getAdapter() != null && ways.getAdapter().getCount() > 0);
        // buying one makes its order, which the chosen pay way (here Alipay, first) is then asked to pay
        ((ViewGroup) vip.findViewById(R.id.ll_vip_list)).getChildAt(0).performClick();
        // Tapping the first kind sets the price shown, 9.90 here, which the order stores as "9.9".
        assertEquals("应付金额：￥9.90", text(vip, R.id.tv_pay_price));
        click(vip, R.id.btn_comfirm);
        waitFor("the order", () -> Db.find("vip_orders", "user_id", "10001") != null);
        JsonObject order = Db.find("vip_orders", "user_id", "10001");
        assertEquals("9.9", order.get("real_amount").getAsString());
        // pay_type 1 is the first pay way in the list, chosen by default.
        assertEquals(1, order.get("pay_type").getAsInt());
        // The code tab reuses the same confirm button for redeeming.
        click(vip, R.id.btn_tab_code);
        type(vip, R.id.et_code, "VIP0000");
        click(vip, R.id.btn_comfirm);
        waitForToast("兑换码无效或已使用");
        type(vip, R.id.et_code, "VIP8888");
        click(vip, R.id.btn_comfirm);
        // A valid code shows the welcome dialog and marks the account as a member.
        waitFor("the welcome", () -> dialogShowing(R.id.dod_tv_title1, "恭喜您已开通月度超级会员") != null);
        assertTrue(Db.find("users", "user_id", "10001").get("is_Vip").getAsBoolean());
    }

    /** Settings: clear the cache, the picture switch, the about page. */
    @Test
    public void j8_settings() {
        // Settings works without a school chosen or a user signed in.
        SettingActy setting = start(new Intent(RuntimeEnvironment.getApplication(), SettingActy.class));
        click(setting, R.id.as_ll_cleancache);
        assertEquals("清理完成", ShadowToast.getTextOfLatestToast());
        click(setting, R.id.togbtn_wifi_pic_autoload);
        // The switch is stored both in the "welcome" preferences as "1" and in the login result.
        assertEquals("1", new SPUtil(setting, "welcome").load("wifi_pic_autoload", "0"));
        assertEquals("1", FusionConfig.getInstance().getLoginResult().getWifiPicAutoLoad());
        click(setting, R.id.as_ll_aboutUs);
        AboutUsActy about = next();
        // The about page shows "V" followed by the app's version name.
        assertEquals("V" + B2CMainApplication.getInstance().getAppVersionName(), text(about, R.id.tv_version));
    }

    /** A WeChat account's quick registration (the drag-to-send register screen) takes the WeChat account in. */
    @Test
    public void j4_registerFromWeChatAccount() {
        chooseSchool();
        BoundUserActivity choose = start(new Intent(RuntimeEnvironment.getApplication(), BoundUserActivity.class)
                .putExtra("wxUser_Id", 10008L).putExtra("wxUser_verifyCode", "wx10008token").putExtra("wxUser_userName", "微信用户"));
        // Quick registration opens the register screen for a result; the test starts that screen
        // itself from a copy of the intent.
        click(choose, R.id.btn_bound_quickReg);
        RegisterActivity register = start(new Intent(shadowOf(choose).getNextStartedActivityForResult().intent));
        type(register, R.id.edt_account, NEW_MOBILE);
        View drag = register.findViewById(R.id.btn_drag_switchview);
        // Three touch events drag the switch from x 10 to the view's full width, 10 ms apart,
        // which sends the code as a tap would elsewhere.
        drag.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 5, 0));
        drag.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, drag.getWidth(), 5, 0));
        drag.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, drag.getWidth(), 5, 0));
        waitForToast("验证码已发送，请注意查收");
        type(register, R.id.edt_verification_code, smsCode(NEW_MOBILE));
        type(register, R.id.edt_password, "abc123");
        click(register, R.id.btn_register);
        waitForToast("账号关联成功!");
        assertTrue(register.isFinishing());
        JsonObject user = Db.find("users", "mobile", NEW_MOBILE);
        // The new account is marked as bound to WeChat and the WeChat-only record 10008 is
        // removed.
        assertEquals(1, user.get("bind_weixin").getAsInt());
        assertNull(Db.find("users", "user_id", "10008"));
        // The app ends signed in as the newly registered account.
        assertEquals(user.get("user_id").getAsString(), FusionConfig.getInstance().getLoginResult().getUserId());
    }

    /** The older login screen (from the register screens' "登录"): the server's refusal, then in. */
    @Test
    public void j5_logInOnTheOlderScreen() {
        chooseSchool();
        RegisterStepOneActivity one = start(new Intent("com.norvoto.sale.starter.action.REGISTER"));
        // The register screen's right-hand title button opens the older login screen.
        click(one, R.id.tv_right);
        LoginActivity login = next();
        type(login, R.id.edt_account, MOBILE);
        type(login, R.id.edt_password, "654321");
        click(login, R.id.btn_login);
        // This screen shows its own wording for the refused password, differing from the combined
        // login screen.
        waitForToast("用户名或者密码错误");
        type(login, R.id.edt_password, PASSWORD);
        click(login, R.id.btn_login);
        waitFor("the login", () -> login.isFinishing() && "小八".equals(FusionConfig.getInstance().getLoginResult().getNickName()));
    }

    /** An account without a password (signed up by SMS) confirms its old number by SMS before a new one. */
    @Test
    public void changeBoundMobileWithoutPassword() {
        chooseSchool();
        signIn();
        // An empty password on the server makes the account look as if it signed up by SMS.
        Db.find("users", "user_id", "10001").addProperty("password", "");
        ReplaceBindingPasswordActy confirm = start(new Intent(RuntimeEnvironment.getApplication(), ReplaceBindingPasswordActy.class));
        ReplaceBindingPhoneActy old = next();
        // With no password, the confirm screen finishes at once and opens the SMS check of the
        // current number instead.
        assertTrue(confirm.isFinishing());
        assertEquals("验证当前绑定手机号：" + MOBILE, text(old, R.id.tv_binding_lab));
        // On the old-number screen the number row is hidden, since the number is fixed; the next
        // screen shows it for the new number.
        assertEquals(View.GONE, old.findViewById(R.id.re_phone_lay).getVisibility());
        click(old, R.id.btn_switch);
        answerPicture(pictureCode());
        type(old, R.id.edt_verification_code, smsCode(MOBILE));
        click(old, R.id.btn_next);
        ReplaceBindingPhoneSubmitActy submit = next();
        assertEquals(View.VISIBLE, submit.findViewById(R.id.re_phone_lay).getVisibility());
        // The server marks the account as allowed to change its number once the old number is
        // checked.
        assertTrue(Db.find("users", "user_id", "10001").has("_mayChangeMobile"));
    }

    // ---- helpers

    /** The seed's WeChat account (no number, no password) as a WeChat sign-in hands it over. */
    private static B2CUser weChatUser() {
        // Only the id and token are set, which is what the binding screen sends with its requests.
        B2CUser wx = new B2CUser();
        wx.setUser_id("10008");
        wx.setVerify_code("wx10008token");
        return wx;
    }

    /**
     * Returns the first fragment of the given type in the activity's support fragment manager.
     */
    private static Fragment fragment(FragmentActivity a, Class<? extends Fragment> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        // Failing with the type's name makes a missing fragment show clearly in the test output.
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The code of the one picture shown (user/codeImage) since the server's reset. */
    private static String pictureCode() {
        // Keys starting with "mobile:" belong to the step-one screen's number-bound pictures; any
        // other key is the picture shown in the code dialog.
        waitFor("a picture code", () -> {
            for (Map.Entry<String, com.google.gson.JsonElement> e : Db.obj("_pictureCodes").entrySet()) {
                if (!e.getKey().startsWith("mobile:")) {
                    return true;
                }
            }
            return false;
        });
        // After the wait a matching key is there, so this loop returns its code.
        for (Map.Entry<String, com.google.gson.JsonElement> e : Db.obj("_pictureCodes").entrySet()) {
            if (!e.getKey().startsWith("mobile:")) {
                return e.getValue().getAsString();
            }
        }
        return null;
    }

    /** Types the code into the picture dialog once its picture is there, and confirms. */
    private static void answerPicture(String code) {
        // The dialog must be showing and its picture loaded, or the typed code could be sent
        // before the server made one.
        waitFor("the picture dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ((ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_img_verifi)).getDrawable() != null);
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.dialog_tv_verifi)).setText(code);
        d.findViewById(R.id.ok).performClick();
        // The short idle lets the confirm tap reach the server before the caller waits on the
        // answer.
        idle(100);
    }

    /** The dialog on screen whose view id shows text, or null. */
    private static Dialog dialogShowing(int id, String text) {
        // Looks through every dialog shown so far, but only a showing one whose view has exactly
        // this text counts.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            View v = d.findViewById(id);
            if (d.isShowing() && v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
                return d;
            }
        }
        return null;
    }

    /** Register step one with a new number and the right picture code, sent. */
    private static RegisterStepOneActivity stepOneSent() {
        // Ends with the step-one button tapped; the caller picks up step two or the started intent
        // from there.
        chooseSchool();
        RegisterStepOneActivity one = start(new Intent("com.norvoto.sale.starter.action.REGISTER"));
        type(one, R.id.edtv_mobile_phone, NEW_MOBILE);
        waitFor("the picture", () -> Db.obj("_pictureCodes").has("mobile:" + NEW_MOBILE));
        // Reads the right code kept under this number, so step one always goes through.
        type(one, R.id.edtv_verify_code, Db.obj("_pictureCodes").get("mobile:" + NEW_MOBILE).getAsString());
        click(one, R.id.btn_register_one);
        return one;
    }

    private static String smsCode(String mobile) {
        // Waits until the server has stored a code for the number, then returns its "code" field.
        waitFor("an SMS code", () -> Db.find("mobileCodes", "mobile", mobile) != null);
        return Db.find("mobileCodes", "mobile", mobile).get("code").getAsString();
    }

    private static void waitForToast(String text) {
        // Polls until the latest toast equals the text, so an older toast with other text does not
        // count.
        waitFor("the toast " + text, () -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    /** Taps a view and lets the main looper run (ButterKnife takes one tap per pass of the looper). */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle(100);
    }

    /**
     * The same tap for views inside a fragment, such as the register form.
     */
    private static void click(View v, int id) {
        v.findViewById(id).performClick();
        idle(100);
    }

    /** The app leaves the foreground (its process no longer listed as such) and comes back. */
    private static void toBackgroundAndBack(ActivityController<?> c) {
        // The shadow activity manager decides which processes the app sees as running.
        ShadowActivityManager am = shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE));
        // An empty process list while the screen pauses and stops makes the app count as having
        // left the foreground.
        am.setProcesses(new ArrayList<>());
        c.pause().stop();
        // Listing the app's own process as foreground before restarting makes the return count as
        // coming back.
        ActivityManager.RunningAppProcessInfo me = new ActivityManager.RunningAppProcessInfo();
        me.processName = RuntimeEnvironment.getApplication().getPackageName();
        me.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        am.setProcesses(java.util.Collections.singletonList(me));
        c.restart().start().resume();
    }

    private static String md5(String s) {
        // Lowercased so it compares equal to the password hash stored on the server.
        return CipherUtil.encodeByMD5(s).toLowerCase();
    }

    /**
     * Reads a text view's current text as a String, for comparing with expected values.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Only sets the text; no tap and no looper pass follow, unlike click.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * The same for fields inside a fragment's view.
     */
    private static void type(View v, int id, String text) {
        ((EditText) v.findViewById(id)).setText(text);
    }
}
