package com.pritavel.pet.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pritavel.commons.widget.CommonHeader;
import com.pritavel.pet.JobTest;
import com.pritavel.pet.R;
import com.pritavel.pet.activity.CameraActivity;
import com.pritavel.pet.activity.HomeActivity;
import com.pritavel.pet.activity.ModifyPersonInfoActivity;
import com.pritavel.pet.activity.ModifyPetInfoActivity;
import com.pritavel.pet.activity.ModifyUserInfoActivity;
import com.pritavel.pet.activity.PetClassActivity;
import com.pritavel.pet.activity.PetTypeActivity;
import com.pritavel.pet.api.UserSessionApi;
import com.pritavel.pet.model.HomeTab;
import com.pritavel.pet.uiwidget.MYDeleteEditText;
import com.pritavel.pet.utils.PageNavigator;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;

/** The Me jobs M3-M8 (jobs.md §2 M) against the backend stand-in. */
public class MeJobsTest extends JobTest {

    /** Picks the row with this text in the list dialog shown last. */
    static void pick(String text) {
        ListView list = find(dialog().getWindow().getDecorView(), ListView.class);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (text.contentEquals(find(row, TextView.class).getText())) {
                list.performItemClick(row, i, i);
                settle();
                return;
            }
        }
        throw new AssertionError("no " + text + " in" + dialogText());
    }

    /** Types into the input dialog shown last and confirms. */
    static void input(String text) {
        Dialog dialog = dialog();
        type(find(dialog.getWindow().getDecorView(), EditText.class), text);
        tap(dialog.findViewById(R.id.button_dialog_positive));
    }

    /** Picks a class, then a type, on the pickers that the screen opens, and hands each back. */
    static void pickPet(Activity screen, int classRow, String petClass, int typeRow, String petType) {
        tap(screen, classRow);
        Activity classes = follow();
        assertTrue(classes instanceof PetClassActivity);
        tapText(classes, petClass);
        returnResult(screen, classes);
        tap(screen, typeRow);
        Activity types = follow();
        assertTrue(types instanceof PetTypeActivity);
        tapText(types, petType);
        returnResult(screen, types);
    }

    /** The photo that the camera's avatar mode hands back as PicturePath, after the tap asked for it. */
    static void takeAvatar(Activity screen, int avatar) throws Exception {
        tap(screen, avatar);
        Intent camera = nextStarted();
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "avatar.jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("PicturePath", photo.getPath()));
        settle();
    }

    static void pickDate(int year, int month, int day) {
        DatePickerDialog picker = (DatePickerDialog) dialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    @Test
    public void m3_editProfileFromSettingsChangesServerAndMeHeader() throws Exception {
        logIn("13800000001", "pet123");
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        settle();
        ((TabHost) home.get().findViewById(android.R.id.tabhost)).setCurrentTab(HomeTab.Me.ordinal());
        settle();
        View me = home.get().getSupportFragmentManager().findFragmentByTag(HomeTab.Me.name()).getView();
        tap(((CommonHeader) me.findViewById(R.id.commonHeader)).getRightButton2());
        Activity settings = follow();
        tap(settings, R.id.Modify_userinfo);
        Activity edit = follow();
        assertTrue(screenText(edit).contains("豆豆妈"));

        tap(edit, R.id.updateNickName);
        input("豆豆的新妈妈");
        tap(edit, R.id.updateSex);
        pick("保密");
        pickPet(edit, R.id.petSort, "猫咪", R.id.petType, "布偶");
        tap(edit, R.id.petName);
        input("团子");
        tap(edit, R.id.petChildDay);
        pickDate(2023, 2, 8);
        tap(edit, R.id.petGendy);
        pick("公");
        takeAvatar(edit, R.id.Modify_userinfo);
        tap(((CommonHeader) edit.findViewById(R.id.commonHeader)).getRightButton());

        assertEquals("修改成功", toast());
        assertTrue(edit.isFinishing());
        JsonObject user = server.accounts.users.get("101");
        assertEquals("豆豆的新妈妈", user.get("nickname").getAsString());
        assertEquals(0, user.get("gender").getAsInt());
        JsonObject pet = user.getAsJsonObject("pets_info");
        assertEquals("团子|布偶|猫咪|2023-03-08|1", pet.get("pets_name").getAsString() + "|" + pet.get("pets_type").getAsString()
                + "|" + pet.get("pets_class").getAsString() + "|" + pet.get("pets_birthday").getAsString()
                + "|" + pet.get("pets_gender").getAsInt());
        String icon = user.getAsJsonObject("icon").getAsJsonObject("small").get("image_url").getAsString();
        assertEquals(7, server.files.toPath().resolve(icon.substring(icon.lastIndexOf('/') + 1)).toFile().length());

        home.pause().resume();
        String header = screenText(me);
        assertTrue(header, header.contains("主人：豆豆的新妈妈") && header.contains("宠物：团子") && header.contains("品种：布偶"));
    }

    @Test
    public void m3_afterRegisterPersonThenPetInfoAndTheNicknameRule() throws Exception {
        logIn("13800000003", "pet123");
        ModifyPersonInfoActivity person = launch(ModifyPersonInfoActivity.class);
        EditText nickname = ((MYDeleteEditText) person.findViewById(R.id.updateNickName)).getEditText();
        type(nickname, "阿");
        tap(person, R.id.ok);
        assertEquals("昵称需为2-16个字", toast());
        type(nickname, "一二三四五六七八九十一二三四五六七");
        tap(person, R.id.ok);
        assertEquals("昵称需为2-16个字", toast());
        assertTrue(!server.seen.contains("account/changeUserInfo") && person.findViewById(R.id.ok).isEnabled());

        type(nickname, "阿福哥");
        tap(person, R.id.updateSex);
        takeAvatar(person, R.id.settingUsericon);
        tap(person, R.id.ok);
        assertEquals("修改成功", toast());
        assertTrue(person.isFinishing());
        Activity pet = follow();
        assertTrue(pet instanceof ModifyPetInfoActivity);
        type(((MYDeleteEditText) pet.findViewById(R.id.updateNickName)).getEditText(), "小福");
        tap(pet, R.id.updateSex_nan);
        pickPet(pet, R.id.petSort, "狗狗", R.id.petType, "金毛");
        tap(pet, R.id.petChildDay);
        pickDate(2022, 0, 15);
        tap(pet, R.id.ok);
        assertEquals("修改成功", toast());
        assertTrue(pet.isFinishing());

        JsonObject user = server.accounts.users.get("103");
        JsonObject info = user.getAsJsonObject("pets_info");
        assertEquals("阿福哥|2|小福|金毛|狗狗|2022-01-15|1", user.get("nickname").getAsString() + "|" + user.get("gender").getAsInt()
                + "|" + info.get("pets_name").getAsString() + "|" + info.get("pets_type").getAsString() + "|"
                + info.get("pets_class").getAsString() + "|" + info.get("pets_birthday").getAsString() + "|" + info.get("pets_gender").getAsInt());
        assertTrue(user.getAsJsonObject("icon").toString().contains("upload.shop.example/files/"));
        assertEquals("阿福哥", UserSessionApi.getUser().nickname);
    }
}
