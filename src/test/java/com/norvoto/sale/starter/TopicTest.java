/*
 * Robolectric tests that drive the discovery, topic, follow and chat screens by tapping their
 * views and waiting on list contents, then assert on what the screens show and on Db lookups. Each
 * test reaches its screens through openDiscovery, which signs in and chooses a school before
 * starting the discovery activity, and picks up each later screen with next(). List checks go
 * through rows, row and texts, which count and read data rows past any header and footer views.
 * Pictures are real JPEG files written by picture(), and tests that post pictures first set the
 * oss.dir system property, since they look for uploaded files under that directory. settle and
 * scrolling hold tab taps until the pull-to-refresh headers have stopped moving on the main
 * looper.
 */
package com.norvoto.sale.starter;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.norvoto.sale.starter.patch.ui.discover.DiscoveryActivity;
import com.norvoto.sale.starter.patch.ui.discover.DiscoveryCenterActivity;
import com.norvoto.sale.starter.patch.ui.discover.DiscoveryFocusListActivity;
import com.norvoto.sale.starter.patch.ui.discover.DiscoveryFragmentNew;
import com.norvoto.sale.starter.patch.ui.discover.FriendListActivity;
import com.norvoto.sale.starter.patch.ui.discover.NormalTopicAddActivity;
import com.norvoto.sale.starter.patch.ui.discover.NormalTopicDetailsActivity;
import com.norvoto.sale.starter.patch.ui.discover.ReplyListActivity;
import com.norvoto.sale.starter.patch.ui.discover.SysMessageActivity;
import com.norvoto.sale.starter.patch.ui.discover.TopicAddSuccActivity;
import com.norvoto.sale.starter.patch.ui.discover.bean.MessageBean;
import com.norvoto.sale.starter.patch.ui.discover.imagebrowse.ImagePagerActivity;
import com.norvoto.sale.starter.patch.ui.widget.listview.NdolHeaderView;
import com.norvoto.sale.starter.patch.ui.widget.listview.NdolPullToRefreshListView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Topics, people and chat: jobs J19 and J20. */
public class TopicTest extends JobTest {

    /**
     * Texts of the three seeded topics, used to match list rows. On the hot tab they come in the
     * order POT, HIKE, LIBRARY, and each tab test compares against a different order of the same
     * three.
     */
    private static final String POT = "食堂新出的麻辣香锅太好吃了，推荐大家去试试";
    private static final String HIKE = "周末有人一起去爬山吗";
    private static final String LIBRARY = "图书馆三楼自习室有空位，求组队复习高数";

    /**
     * Each of the three tabs orders or filters the same seeded topics differently. The test then
     * checks that a page holds 10 rows and that the next page loads once the list reaches its end.
     */
    @Test
    public void j19_discoveryTabListsTopicsByTabAndPage() {
        DiscoveryActivity d = openDiscovery();
        ListView lv = topicList(d);
        waitFor("the hot topics", () -> rows(lv) == 3);
        assertEquals(Arrays.asList(POT, HIKE, LIBRARY), texts(lv, R.id.tv_topic_text_content));
        tab(d, 1);
        // The row count alone would already be 3 while the hot list is still shown, so the wait
        // also checks that the first row has changed to HIKE.
        waitFor("the newest topics", () -> rows(lv) == 3 && HIKE.equals(texts(lv, R.id.tv_topic_text_content).get(0)));
        assertEquals(Arrays.asList(HIKE, LIBRARY, POT), texts(lv, R.id.tv_topic_text_content));
        tab(d, 2);
        waitFor("the followed people's topics", () -> rows(lv) == 1);
        assertEquals(POT, texts(lv, R.id.tv_topic_text_content).get(0));

        // paging: pages of 10, the next one asked for when the list reaches its end
        for (int i = 0; i < 9; i++) {
            // Nine copies of topic 2 with ids 10 to 18 bring the total to 12. The first page then
            // shows 10 and the second page adds the remaining 2, which is where the 10 and 12
            // below come from.
            JsonObject t = Db.find("topics", "topicId", 2).deepCopy();
            t.addProperty("topicId", 10 + i);
            Db.list("topics").add(t);
        }
        tab(d, 1);
        waitFor("the first page", () -> rows(lv) == 10);
        // The list must be still before the selection is made; otherwise the header's scroll back
        // could interfere with the end-of-list check that asks for the next page.
        settle();
        // the last row (the loading footer below it cannot be selected)
        lv.setSelection(lv.getAdapter().getCount() - 1 - lv.getFooterViewsCount());
        waitFor("the second page", () -> rows(lv) == 12);
    }

    /**
     * Covers the detail screen of the POT topic: its reply list, the screen's own length checks on
     * replies, replies to a reply, and a praise that is toggled on and then off.
     */
    @Test
    public void j19_topicDetailRepliesAndPraise() {
        NormalTopicDetailsActivity detail = openPotDetail();
        assertEquals(POT, text(detail, R.id.tv_topic_text_content));
        assertEquals("1人点赞", text(detail, R.id.tv_dis_detail_zanNum));
        ListView lv = ((NdolPullToRefreshListView) detail.findViewById(R.id.pulllistview)).getListView();
        // the hot reply, then the new ones, a reply to a reply among them
        assertEquals(Arrays.asList("看着就很香", "一起啊", "明天就去", "看着就很香"), texts(lv, R.id.addri_tv_content));
        // The list position is 1 (the second row), where a reply to a reply shows both names; the
        // two spaces between the words come from the screen's own formatting.
        assertEquals("阿杰 回复  小八", texts(lv, R.id.addri_tv_user).get(1));

        // an empty or one-letter reply is refused by the screen
        send(detail, "   ");
        assertEquals("回复不能为空", ShadowToast.getTextOfLatestToast());
        send(detail, "好");
        assertEquals("回复至少2个字", ShadowToast.getTextOfLatestToast());

        send(detail, "闻着都香");
        waitFor("the new reply", () -> texts(lv, R.id.addri_tv_content).contains("闻着都香"));
        // The new reply lands at index 1, after the hot reply at index 0 and ahead of the older
        // new replies.
        assertEquals("闻着都香", texts(lv, R.id.addri_tv_content).get(1));
        // a reply to the reply of 小雨: tap her reply, then send
        lv.performItemClick(row(lv, 4), 4 + lv.getHeaderViewsCount(), 0);
        assertEquals("回复小雨:", ((EditText) detail.findViewById(R.id.edtv_topic_comm)).getHint().toString());
        send(detail, "我也觉得");
        waitFor("the reply to a reply", () -> texts(lv, R.id.addri_tv_user).contains("小八 回复  小雨"));
        // The hot reply appears twice in the list but is a single stored reply. That leaves 3
        // seeded replies plus the 2 sent here, for a total of 5.
        assertEquals(5, Db.where("topic_replies", "topicId", 1).size());

        // praise once, then once more takes it back
        assertEquals("1", text(detail, R.id.tv_topic_supp_num));
        detail.findViewById(R.id.ll_topic_supp).performClick();
        waitFor("the praise", () -> "2".equals(text(detail, R.id.tv_topic_supp_num)) && "2人点赞".equals(text(detail, R.id.tv_dis_detail_zanNum)));
        // User 10001 is the signed-in user, so the praise is recorded against that id in the
        // topic's _praisers array.
        assertTrue(Db.find("topics", "topicId", 1).getAsJsonArray("_praisers").toString().contains("10001"));
        detail.findViewById(R.id.ll_topic_supp).performClick();
        waitFor("the praise taken back", () -> "1".equals(text(detail, R.id.tv_topic_supp_num)) && "1人点赞".equals(text(detail, R.id.tv_dis_detail_zanNum)));
        // Taking the praise back removes only this user's entry, so the one earlier praiser is
        // kept.
        assertEquals(1, Db.find("topics", "topicId", 1).getAsJsonArray("_praisers").size());
    }

    @Test
    public void j19_shareGoesThroughTheShareStandIn() {
        NormalTopicDetailsActivity detail = openPotDetail();
        detail.findViewById(R.id.ll_topic_share).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        share.findViewById(R.id.share_to_wx_layout).performClick();
        // Half a second lets any callback from the share choice run before the share count and
        // _sharers are read.
        run(500);
        // the stand-in shares nothing, so no share is reported and the count stays
        assertEquals("0", text(detail, R.id.tv_topic_share_num));
        assertEquals(0, Db.find("topics", "topicId", 1).getAsJsonArray("_sharers").size());
    }

    /**
     * The message centre's reply list shows each reply next to the content it answered, and
     * tapping a reply opens that reply's topic.
     */
    @Test
    public void j19_repliesToMeLeadToTheirTopics() {
        DiscoveryActivity d = openDiscovery();
        d.findViewById(R.id.btn_user_msg).performClick();
        SysMessageActivity centre = next();
        centre.findViewById(R.id.ll_fllow_type).performClick();
        ReplyListActivity replies = next();
        ListView lv = ((NdolPullToRefreshListView) replies.findViewById(R.id.pulllistview)).getListView();
        waitFor("the replies", () -> rows(lv) == 2);
        assertEquals(Arrays.asList("一起啊", "算我一个"), texts(lv, R.id.tv_message_reply));
        // The second reply answers the HIKE topic itself, so its content column shows the topic
        // text.
        assertEquals(Arrays.asList("明天就去", HIKE), texts(lv, R.id.tv_message_content));
        lv.performItemClick(row(lv, 1), 1 + lv.getHeaderViewsCount(), 0);
        NormalTopicDetailsActivity detail = next();
        waitFor("the topic", () -> HIKE.equals(text(detail, R.id.tv_topic_text_content)));
    }

    /**
     * Posts a text with two pictures chosen through the real picker screen, checks that each
     * picture is stored under oss.dir, then saves one of them from the picture browser and
     * compares the saved bytes with the stored upload.
     */
    @Test
    public void j19_postATopicWithTwoPictures() throws Exception {
        File oss = new File(RuntimeEnvironment.getApplication().getCacheDir(), "oss-test");
        System.setProperty("oss.dir", oss.getPath());
        DiscoveryActivity d = openDiscovery();
        waitFor("the topics", () -> rows(topicList(d)) == 3);
        d.findViewById(R.id.iv_discovery_addnews).performClick();
        NormalTopicAddActivity add = next();

        // the picker lists the device's pictures (MediaStore); two are ticked
        Robolectric.setupContentProvider(Pictures.class, MediaStore.AUTHORITY);
        for (String name : new String[]{"campus1.jpg", "campus2.jpg"}) {
            ContentValues v = new ContentValues();
            v.put(MediaStore.Images.Media.DATA, picture(name, 400, 300));
            RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
        }
        android.widget.GridView grid = add.findViewById(R.id.gv_normal_topicpic_add);
        // Tile 0 is the add tile while no picture is chosen yet; tapping it starts the picker for
        // a result.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.iv_normal_topic).performClick();
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        // The picker's start is also taken off the application's list of started activities.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity picker = start(pick);
        // The picture list is reached by child index: it is the second child of the first child of
        // the picker's content view.
        ListView pics = (ListView) ((android.view.ViewGroup) ((android.view.ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        pics.performItemClick(pics.getAdapter().getView(0, null, pics), 0, 0);
        pics.performItemClick(pics.getAdapter().getView(1, null, pics), 1, 0);
        ((android.view.ViewGroup) ((android.view.ViewGroup) ((android.view.ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0)).getChildAt(1).performClick();
        shadowOf(add).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Two chosen pictures plus one more tile give 3.
        assertEquals(3, grid.getAdapter().getCount());

        ((EditText) add.findViewById(R.id.edtv_topic_content)).setText("新学期第一天，校园真美");
        add.findViewById(R.id.tv_right).performClick();
        TopicAddSuccActivity succ = next();
        assertEquals("发帖成功", ShadowToast.getTextOfLatestToast());
        // Three seeded topics make the new one id 4.
        JsonObject topic = Db.find("topics", "topicId", 4);
        assertEquals("新学期第一天，校园真美", topic.getAsJsonArray("contentList").get(0).getAsJsonObject().get("contentText").getAsString());
        // Three entries: the text first, then one entry for each of the two pictures.
        assertEquals(3, topic.getAsJsonArray("contentList").size());
        for (JsonElement c : topic.getAsJsonArray("contentList")) {
            String url = c.getAsJsonObject().get("contentText").getAsString();
            // Entries of contentType 1 hold a URL whose stored file must exist; the text entry is
            // skipped by the first half of the condition.
            assertTrue(c.getAsJsonObject().get("contentType").getAsInt() != 1
                    || upload(oss, url).isFile());
        }
        // Leaving the success screen returns to the discovery screen, whose newest tab should now
        // lead with the post.
        succ.findViewById(R.id.btn_back_to_faxie).performClick();

        // the new topic leads the newest topics
        ListView lv = topicList(d);
        tab(d, 1);
        waitFor("the new topic", () -> rows(lv) > 0 && "新学期第一天，校园真美".equals(texts(lv, R.id.tv_topic_text_content).get(0)));

        // a picture of it, held long in the picture browser and saved (保存), is fetched from the uploads
        android.widget.GridView shots = row(lv, 0).findViewById(R.id.gv_more_pic);
        shots.getAdapter().getView(0, null, shots).findViewById(R.id.iv_gv_pic).performClick();
        ImagePagerActivity pager = next();
        android.widget.ImageView image = pager.findViewById(R.id.image);
        // what the picture's load shows (its host can't be reached here)
        image.setImageBitmap(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888));
        long t = SystemClock.uptimeMillis();
        // A down event followed by an up one second later, at the same point and with the looper
        // run in between, makes a long press that opens the save popup.
        image.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 200, 150, 0));
        run(1000);
        image.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 1000, android.view.MotionEvent.ACTION_UP, 200, 150, 0));
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_save_album).performClick();
        waitFor("the saved picture", () -> "图片保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // the picture shown (either of the two), saved under its own name
        File[] saved = new File(android.os.Environment.getExternalStorageDirectory(), "DCIM/100ANDRO").listFiles();
        assertEquals(1, saved.length);
        assertTrue(Arrays.equals(java.nio.file.Files.readAllBytes(saved[0].toPath()),
                java.nio.file.Files.readAllBytes(new File(oss, "8dol-static-img/vent/" + saved[0].getName()).toPath())));
    }

    @Test
    public void j19_aPictureGoneFromTheDeviceIsLeftOutOfThePost() throws Exception {
        System.setProperty("oss.dir", new File(RuntimeEnvironment.getApplication().getCacheDir(), "oss-test").getPath());
        DiscoveryActivity d = openDiscovery();
        d.findViewById(R.id.iv_discovery_addnews).performClick();
        NormalTopicAddActivity add = next();
        ((EditText) add.findViewById(R.id.edtv_topic_content)).setText("湖边的晚霞");
        String lake = picture("lake.jpg", 400, 300);
        String gone = picture("gone.jpg", 400, 300);
        // picked, then deleted on the device before the post is sent: with nothing left to show,
        // the post fails and can be sent again
        pick(add, gone);
        new File(gone).delete();
        add.findViewById(R.id.tv_right).performClick();
        // A re-enabled send button is the sign that the failed post has finished.
        waitFor("the failure", () -> add.findViewById(R.id.tv_right).isEnabled());
        assertEquals("发帖失败", ShadowToast.getTextOfLatestToast());
        // with a picture beside it, the post goes with that one
        pick(add, lake, gone);
        add.findViewById(R.id.tv_right).performClick();
        next();
        assertEquals("发帖成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, Db.find("topics", "topicId", 4).getAsJsonArray("contentList").size());
    }

    @Test
    public void j19_aFailedPictureUploadEndsThePostAsFailed() throws Exception {
        // the upload store cannot be written to, so every upload fails
        File blocked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "oss-blocked");
        blocked.createNewFile();
        System.setProperty("oss.dir", new File(blocked, "oss").getPath());
        DiscoveryActivity d = openDiscovery();
        d.findViewById(R.id.iv_discovery_addnews).performClick();
        NormalTopicAddActivity add = next();
        ((EditText) add.findViewById(R.id.edtv_topic_content)).setText("湖边的晚霞");
        pick(add, picture("lake.jpg", 400, 300));
        add.findViewById(R.id.tv_right).performClick();
        waitFor("the failure", () -> add.findViewById(R.id.tv_right).isEnabled());
        assertEquals("发帖失败", ShadowToast.getTextOfLatestToast());
        // The count of seeded topics stays at 3, so no topic was recorded for the failed post.
        assertEquals(3, Db.list("topics").size());
        // Cleared only when every assertion above has passed.
        System.clearProperty("oss.dir");
    }

    /** Two pictures of one name, from two folders, are posted as two pictures, each its own. */
    @Test
    public void j19_picturesOfOneNameKeepTheirOwnUploads() throws Exception {
        File oss = new File(RuntimeEnvironment.getApplication().getCacheDir(), "oss-test");
        System.setProperty("oss.dir", oss.getPath());
        DiscoveryActivity d = openDiscovery();
        d.findViewById(R.id.iv_discovery_addnews).performClick();
        NormalTopicAddActivity add = next();
        ((EditText) add.findViewById(R.id.edtv_topic_content)).setText("两张同名的照片");
        // The first IMG_0001.jpg is 400 by 300 and is moved from DCIM to a Download folder next to
        // it, so that a second file with the same name can be written in DCIM.
        File camera = new File(picture("IMG_0001.jpg", 400, 300));
        // The camera file sits in the app's external files dir under DCIM, so its parent's parent
        // is that files dir and Download becomes a sibling of DCIM.
        File download = new File(camera.getParentFile().getParentFile(), "Download/IMG_0001.jpg");
        download.getParentFile().mkdirs();
        assertTrue(camera.renameTo(download));
        // The DCIM file is drawn at 300 by 400, so its bytes differ from the moved one, and the
        // uploads can only be equal if one picture replaced the other.
        pick(add, picture("IMG_0001.jpg", 300, 400), download.getPath());
        add.findViewById(R.id.tv_right).performClick();
        next();
        List<byte[]> uploads = new ArrayList<>();
        for (JsonElement c : Db.find("topics", "topicId", 4).getAsJsonArray("contentList")) {
            String url = c.getAsJsonObject().get("contentText").getAsString();
            if (c.getAsJsonObject().get("contentType").getAsInt() == 1) {
                uploads.add(java.nio.file.Files.readAllBytes(upload(oss, url).toPath()));
            }
        }
        assertEquals(2, uploads.size());
        // Two distinct uploads show that each picture kept its own stored file instead of sharing
        // one key by name.
        assertFalse(Arrays.equals(uploads.get(0), uploads.get(1)));
    }

    /**
     * The user icon on the first hot topic (POT) opens 阿杰's centre, which shows counts, his one
     * topic and its two pictures in the browser.
     */
    @Test
    public void j19_topicCentreAndPictureBrowser() {
        DiscoveryActivity d = openDiscovery();
        ListView lv = topicList(d);
        waitFor("the topics", () -> rows(lv) == 3);
        row(lv, 0).findViewById(R.id.iv_topic_user).performClick();
        DiscoveryCenterActivity centre = next();
        waitFor("阿杰's centre", () -> "阿杰".equals(text(centre, R.id.tv_discter_name)));
        assertEquals("关注 1", text(centre, R.id.tv_discter_guanzhu));
        assertEquals("粉丝 1", text(centre, R.id.tv_discter_fansi));
        assertEquals("全部帖子(1)", text(centre, R.id.tv_discter_allnote));
        ListView own = ((NdolPullToRefreshListView) centre.findViewById(R.id.pulllistview)).getListView();
        waitFor("阿杰's topics", () -> rows(own) == 1);
        assertEquals(POT, texts(own, R.id.tv_topic_text_content).get(0));

        // the pictures of the topic page through
        android.widget.GridView grid = row(own, 0).findViewById(R.id.gv_more_pic);
        // Tapping picture index 1 opens the pager on its second page, hence 2/2.
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.iv_gv_pic).performClick();
        ImagePagerActivity pager = next();
        assertEquals("2/2", text(pager, R.id.indicator));
        ((ViewPager) pager.findViewById(R.id.pager)).setCurrentItem(0);
        // Half a second lets the pager's page change reach the indicator.
        run(500);
        assertEquals("1/2", text(pager, R.id.indicator));
        assertEquals(2, ((ViewPager) pager.findViewById(R.id.pager)).getAdapter().getCount());
    }

    @Test
    public void j19_deletingMyOwnTopicTakesItOffTheLists() {
        DiscoveryActivity d = openDiscovery();
        waitFor("the topics", () -> rows(topicList(d)) == 3);
        d.findViewById(R.id.iv_right).performClick();
        DiscoveryCenterActivity me = next();
        ListView own = ((NdolPullToRefreshListView) me.findViewById(R.id.pulllistview)).getListView();
        waitFor("my topics", () -> rows(own) == 1);
        row(own, 0).findViewById(R.id.iv_topic_del).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dm_btn_cancel).performClick();
        waitFor("the topic gone", () -> rows(own) == 0);
        // The discovery list is read again after the delete, and the remaining two keep their hot
        // order.
        assertEquals(Arrays.asList(POT, LIBRARY), texts(topicList(d), R.id.tv_topic_text_content));
        // The deleted topic has id 3, so looking it up now gives null.
        assertEquals(null, Db.find("topics", "topicId", 3));
    }

    /**
     * Following a fan and unfollowing a followed user both change the follow records of user
     * 10001.
     */
    @Test
    public void j20_followAndUnfollowChangeTheLists() {
        DiscoveryActivity d = openDiscovery();
        d.findViewById(R.id.iv_right).performClick();
        DiscoveryCenterActivity me = next();
        waitFor("my centre", () -> "粉丝 2".equals(text(me, R.id.tv_discter_fansi)));
        me.findViewById(R.id.tv_discter_fansi).performClick();
        DiscoveryFocusListActivity fans = next();
        ListView lv = ((NdolPullToRefreshListView) fans.findViewById(R.id.pulllistview)).getListView();
        waitFor("my fans", () -> rows(lv) == 2);
        assertEquals(Arrays.asList("小雨", "阿杰"), texts(lv, R.id.tv_discter_focus_nickname));
        // The first fan is not followed back, while the second is already followed both ways.
        assertEquals(Arrays.asList("关注", "互相关注"), texts(lv, R.id.tv_discter_focus_btn));
        TextView follow = row(lv, 0).findViewById(R.id.tv_discter_focus_btn);
        follow.performClick();
        // Either label is accepted, since following someone who already follows you may show as
        // mutual.
        waitFor("the follow", () -> "已关注".equals(follow.getText().toString()) || "互相关注".equals(follow.getText().toString()));

        me.findViewById(R.id.tv_discter_guanzhu).performClick();
        DiscoveryFocusListActivity follows = next();
        ListView fl = ((NdolPullToRefreshListView) follows.findViewById(R.id.pulllistview)).getListView();
        waitFor("my follows", () -> rows(fl) == 2);
        assertEquals(Arrays.asList("小雨", "阿杰"), texts(fl, R.id.tv_discter_focus_nickname));
        // Row 1 is 阿杰; after he is unfollowed, only the follow of user 20002 remains for 10001.
        TextView unfollow = row(fl, 1).findViewById(R.id.tv_discter_focus_btn);
        unfollow.performClick();
        waitFor("the unfollow", () -> "关注".equals(unfollow.getText().toString()));
        assertEquals(1, Db.where("topic_follows", "user_id", "10001").size());
        assertEquals("20002", Db.where("topic_follows", "user_id", "10001").get(0).getAsJsonObject().get("follow_user_id").getAsString());
    }

    /**
     * Sends a text and then a picture in a chat. The picture goes through an album pick, is stored
     * under oss.dir and is recorded as message type 2.
     */
    @Test
    public void j20_chatTextAndPictureWithAFriend() throws Exception {
        File oss = new File(RuntimeEnvironment.getApplication().getCacheDir(), "oss-test");
        System.setProperty("oss.dir", oss.getPath());
        Activity chat = openChatWith("阿杰");
        ListView lv = ((NdolPullToRefreshListView) chat.findViewById(R.id.pulllistview)).getListView();
        waitFor("the history", () -> rows(lv) == 3);
        // texts() gives "" for a hidden view, so the empty second entry is a message shown on the
        // other side, in contentr, as the next line checks.
        assertEquals(Arrays.asList("在吗？周末一起去爬山", "", "那周六早上八点东门见"), texts(lv, R.id.content));
        assertEquals("好呀", texts(lv, R.id.contentr).get(1));

        ((EditText) chat.findViewById(R.id.edt_chat_msg)).setText("好的不见不散");
        chat.findViewById(R.id.btn_chat_send_msg).performClick();
        waitFor("the sent text", () -> rows(lv) == 4);
        assertEquals("好的不见不散", texts(lv, R.id.contentr).get(3));
        // The input is cleared after a successful send.
        assertEquals("", ((EditText) chat.findViewById(R.id.edt_chat_msg)).getText().toString());

        chat.findViewById(R.id.btn_chat_send_img).performClick();
        android.app.AlertDialog choose = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Item 0 of the chooser dialog starts an album pick, which is checked below to be
        // ACTION_GET_CONTENT.
        shadowOf(choose).clickOnItem(0);
        Intent album = shadowOf(chat).getNextStartedActivityForResult().intent;
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
        shadowOf(chat).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(picture("hill.jpg", 400, 300)))));
        waitFor("the sent picture", () -> rows(lv) == 5);
        assertEquals(View.VISIBLE, row(lv, 4).findViewById(R.id.photor).getVisibility());
        // The fifth message is index 4, after the three seeded ones and the text sent above.
        JsonObject sent = Db.list("chat_messages").get(4).getAsJsonObject();
        assertEquals(2, sent.get("msgType").getAsInt());
        // Dropping the URL prefix leaves the stored key, which must exist as a file under the
        // uploads folder.
        String key = sent.get("msg").getAsString().replace("http://static.cdn.example/", "");
        assertTrue(key, new File(oss, "8dol-static-img/" + key).isFile());
    }

    /**
     * Guards against a list row that is reused while its picture still loads: the late result must
     * not replace the picture of the message the row now shows.
     */
    @Test
    public void j20_aReusedChatRowKeepsItsOwnPicture() throws Exception {
        // 阿杰 sent a wide picture of a river, seven lines, then a picture of a tree: the chat
        // opens at its end, the river scrolled out of sight
        List<String> sent = new ArrayList<>(Arrays.asList(picture("river.jpg", 400, 100)));
        for (int i = 1; i <= 7; i++) {
            sent.add("第" + i + "句");
        }
        sent.add(picture("tree.jpg", 400, 300));
        for (String msg : sent) {
            // Each new message copies the third seeded message, gets the next free id and is typed
            // 2 for a picture path or 1 for text.
            JsonObject m = Db.list("chat_messages").get(2).getAsJsonObject().deepCopy();
            m.addProperty("id", Db.list("chat_messages").size() + 1);
            m.addProperty("msgType", msg.endsWith(".jpg") ? 2 : 1);
            m.addProperty("msg", msg);
            Db.list("chat_messages").add(m);
        }
        Activity chat = openChatWith("阿杰");
        ListView lv = ((NdolPullToRefreshListView) chat.findViewById(R.id.pulllistview)).getListView();
        // The three seeded messages plus nine new ones make twelve, but the wait expects ten rows.
        // The river is taken as the second row, one after the header count, and the tree eight
        // rows further down.
        waitFor("the history", () -> rows(lv) == 10);
        int river = lv.getHeaderViewsCount() + 1;
        int tree = river + 8;
        MessageBean riverMsg = (MessageBean) lv.getAdapter().getItem(river);
        MessageBean treeMsg = (MessageBean) lv.getAdapter().getItem(tree);
        // getImgHeight turns positive once the tree's picture has loaded, and it becomes the
        // height that the row's drawable must match.
        waitFor("the tree", () -> treeMsg.getImgHeight() > 0);
        ImageView shown = lv.getAdapter().getView(tree, null, lv).findViewById(R.id.photo);
        waitFor("the tree picture", () -> shown.getDrawable().getIntrinsicHeight() == treeMsg.getImgHeight());

        // scrolling up, the row that starts loading the river is handed back to the tree, and
        // the river shows in another row
        View row = lv.getAdapter().getView(river, null, lv);
        // Handing the river's fresh row back as the convert view for the tree reuses it the way
        // scrolling does, while the river's load is still pending on it.
        ImageView photo = lv.getAdapter().getView(tree, row, lv).findViewById(R.id.photo);
        lv.getAdapter().getView(river, null, lv);
        waitFor("the river", () -> riverMsg.getImgHeight() > 0);
        // A short run lets any late result of the river's first load reach the reused row before
        // its height and drawable are checked.
        run(100);
        assertEquals(treeMsg.getImgHeight(), photo.getLayoutParams().height);
        assertEquals(treeMsg.getImgHeight(), photo.getDrawable().getIntrinsicHeight());
    }

    /**
     * Opens a new chat from 小雨's centre, sends one line and then shows her answer when a push
     * notification names it.
     */
    @Test
    public void j20_newChatFromAPersonsPageShowsTheRepliesAsTheyCome() {
        DiscoveryActivity d = openDiscovery();
        ListView lv = topicList(d);
        waitFor("the topics", () -> rows(lv) == 3);
        // The LIBRARY topic's row is found by its text, because its position depends on the hot
        // order.
        row(lv, texts(lv, R.id.tv_topic_text_content).indexOf(LIBRARY)).findViewById(R.id.iv_topic_user).performClick();
        DiscoveryCenterActivity centre = next();
        waitFor("小雨's centre", () -> "小雨".equals(text(centre, R.id.tv_discter_name)));
        centre.findViewById(R.id.btn_discter_sendmsg).performClick();
        Activity chat = next();
        ListView cl = ((NdolPullToRefreshListView) chat.findViewById(R.id.pulllistview)).getListView();
        // The chat's history comes by the pull list's auto refresh; as a user would, the test
        // writes once it is in.
        idle(1000);
        waitFor("the chat's history", () -> loaded(cl));
        ((EditText) chat.findViewById(R.id.edt_chat_msg)).setText("一起复习吧");
        chat.findViewById(R.id.btn_chat_send_msg).performClick();
        waitFor("the sent text", () -> rows(cl) == 1);

        // 小雨's answer shows when the push that tells of it comes
        JsonObject answer = Db.list("chat_messages").get(3).getAsJsonObject().deepCopy();
        answer.addProperty("id", 5);
        answer.addProperty("sendUserId", 20002);
        answer.addProperty("receiveUserId", 10001);
        answer.addProperty("msg", "好呀，几点");
        Db.list("chat_messages").add(answer);
        // The broadcast carries the alert and an extra whose forwardPageUrl names msgId 5; the
        // chat is expected to add that message when it receives the notification.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(cn.jpush.android.api.JPushInterface.ACTION_NOTIFICATION_RECEIVED)
                .putExtra(cn.jpush.android.api.JPushInterface.EXTRA_ALERT, "小雨：好呀，几点")
                .putExtra(cn.jpush.android.api.JPushInterface.EXTRA_EXTRA, "{\"forwardPageUrl\":\"http://m.shop.example/m?action=im&msgId=5\"}"));
        waitFor("the answer", () -> rows(cl) == 2);
        // The first row is the user's own text, shown on the other side, so it reads "" here.
        assertEquals(Arrays.asList("", "好呀，几点"), texts(cl, R.id.content));
        assertTrue(!"会话不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * The message centre lists one chat, with 阿杰's last message and an unread count of 1, and
     * opening that chat marks it read.
     */
    @Test
    public void j20_messageCentreListsTheChats() {
        DiscoveryActivity d = openDiscovery();
        d.findViewById(R.id.btn_user_msg).performClick();
        SysMessageActivity centre = next();
        ListView lv = ((NdolPullToRefreshListView) centre.findViewById(R.id.pulllistview)).getListView();
        waitFor("the chats", () -> rows(lv) == 1);
        assertEquals("阿杰", texts(lv, R.id.tv_user_name).get(0));
        assertEquals("那周六早上八点东门见", texts(lv, R.id.tv_message_content).get(0));
        assertEquals("1", texts(lv, R.id.tv_message_count).get(0));

        // the chat opens from its row, and what it shows is read from then on
        lv.performItemClick(row(lv, 0), lv.getHeaderViewsCount(), 0);
        Activity chat = next();
        ListView cl = ((NdolPullToRefreshListView) chat.findViewById(R.id.pulllistview)).getListView();
        waitFor("the history", () -> rows(cl) == 3);
        // The third seeded message, the one counted as unread, now has unread set to 0.
        assertEquals(0, Db.list("chat_messages").get(2).getAsJsonObject().get("unread").getAsInt());
    }

    /**
     * Putting a friend on the black list blocks sending until the friend is taken off again, and
     * the menu label switches between the two actions.
     */
    @Test
    public void j20_blackListStopsTheChat() {
        Activity chat = openChatWith("阿杰");
        ListView lv = ((NdolPullToRefreshListView) chat.findViewById(R.id.pulllistview)).getListView();
        waitFor("the history", () -> rows(lv) == 3);
        assertEquals("移入黑名单", sheet(chat, R.id.tv_chat_blacklist));
        waitFor("the black list", () -> "已加入黑名单".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, Db.where("topic_blacks", "user_id", "10001").size());

        ((EditText) chat.findViewById(R.id.edt_chat_msg)).setText("还在吗");
        chat.findViewById(R.id.btn_chat_send_msg).performClick();
        waitFor("the refusal", () -> "你已将对方拉黑，无法发送消息".equals(ShadowToast.getTextOfLatestToast()));
        // A refused send adds no row.
        assertEquals(3, rows(lv));

        assertEquals("移出黑名单", sheet(chat, R.id.tv_chat_blacklist));
        waitFor("off the black list", () -> "已移出黑名单".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, Db.where("topic_blacks", "user_id", "10001").size());
    }

    /**
     * Changing the signed-in user's verify_code makes the next request fail as expired; the app
     * shows a dialog and leaves the list empty.
     */
    @Test
    public void expiredTokenAsksToSignInAgain() {
        DiscoveryActivity d = openDiscovery();
        waitFor("the topics", () -> rows(topicList(d)) == 3);
        Db.find("users", "user_id", "10001").addProperty("verify_code", "gone");
        tab(d, 1);
        waitFor("the expired dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, rows(topicList(d)));
    }

    /**
     * The post screen rejects empty text and text outside 2 to 140 characters before sending
     * anything, so the topic count stays 3 and the send button stays enabled.
     */
    @Test
    public void postingRefusesTooShortOrLongText() {
        DiscoveryActivity d = openDiscovery();
        d.findViewById(R.id.iv_discovery_addnews).performClick();
        NormalTopicAddActivity add = next();
        ((EditText) add.findViewById(R.id.edtv_topic_content)).setText("");
        add.findViewById(R.id.tv_right).performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.edtv_topic_content)).setText("好");
        add.findViewById(R.id.tv_right).performClick();
        assertEquals("内容需在2到140字之间", ShadowToast.getTextOfLatestToast());
        run(1000);
        assertEquals(3, Db.list("topics").size());
        assertTrue(add.findViewById(R.id.tv_right).isEnabled());
    }

    // ---------------------------------------------------------------- helpers

    /** The device's picture store (MediaStore) for the picker: the pictures inserted, newest first. */
    public static class Pictures extends ContentProvider {
        /**
         * Inserted paths in insertion order; query reverses them.
         */
        private final List<String> paths = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            // Walking from the end yields the newest insert first, for example campus2 before
            // campus1.
            for (int i = paths.size() - 1; i >= 0; i--) {
                c.addRow(new Object[]{paths.get(i)});
            }
            return c;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            paths.add(values.getAsString(MediaStore.Images.Media.DATA));
            // The returned Uri ends in the new count, for example /1 for the first insert.
            return Uri.withAppendedPath(uri, String.valueOf(paths.size()));
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Every test starts here; the helpers run before the activity, so it opens signed in with a
     * school chosen.
     */
    private static DiscoveryActivity openDiscovery() {
        signIn();
        chooseSchool();
        // the discovery tab, as MainTabActivity builds it
        return start(new Intent(RuntimeEnvironment.getApplication(), DiscoveryActivity.class));
    }

    /** The stored upload that a posted picture's URL points at. */
    private static File upload(File oss, String url) {
        // Keeps the URL from vent/ onward, so a URL ending in vent/a.jpg maps to
        // 8dol-static-img/vent/a.jpg under oss. A URL without vent/ gives indexOf -1, and
        // substring then throws.
        return new File(oss, "8dol-static-img/" + url.substring(url.indexOf("vent/")));
    }

    /** Picks the given pictures in the post screen's picker (its add tile), as the picker answers. */
    private static void pick(NormalTopicAddActivity add, String... paths) {
        android.widget.GridView grid = add.findViewById(R.id.gv_normal_topicpic_add);
        // The last tile is used because chosen pictures come before the add tile, so it is the add
        // tile even after earlier picks.
        grid.getAdapter().getView(grid.getAdapter().getCount() - 1, null, grid).findViewById(R.id.iv_normal_topic).performClick();
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Answers the picker's request directly with a select_result list of paths, as the picker
        // screen would, so that no picker screen is needed.
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(paths))));
    }

    /**
     * Opens POT's detail from the first hot row and waits until its text, its 4 replies and its
     * praise count of 1 have all loaded, since each test that uses it asserts on them.
     */
    private static NormalTopicDetailsActivity openPotDetail() {
        DiscoveryActivity d = openDiscovery();
        ListView lv = topicList(d);
        waitFor("the topics", () -> rows(lv) == 3);
        row(lv, 0).findViewById(R.id.ll_normal_topic_main).performClick();
        NormalTopicDetailsActivity detail = next();
        ListView replies = ((NdolPullToRefreshListView) detail.findViewById(R.id.pulllistview)).getListView();
        waitFor("the topic and its replies", () -> POT.equals(text(detail, R.id.tv_topic_text_content)) && rows(replies) == 4
                && "1人点赞".equals(text(detail, R.id.tv_dis_detail_zanNum)));
        return detail;
    }

    /** The chat with a friend, from the friend list that the message centre's "发起聊天" opens. */
    private static Activity openChatWith(String nickname) {
        DiscoveryActivity d = openDiscovery();
        d.findViewById(R.id.btn_user_msg).performClick();
        SysMessageActivity centre = next();
        centre.findViewById(R.id.tv_right).performClick();
        FriendListActivity friends = next();
        ListView lv = ((NdolPullToRefreshListView) friends.findViewById(R.id.pulllistview)).getListView();
        waitFor("the friends", () -> rows(lv) == 2);
        // If the nickname is absent, indexOf gives -1 and row is then asked for a position before
        // the first row.
        int i = texts(lv, R.id.tv_fslist_nickname).indexOf(nickname);
        row(lv, i).performClick();
        return next();
    }

    /** Opens the chat's menu sheet and taps the given item; returns the item's text before the tap. */
    private static String sheet(Activity chat, int item) {
        chat.findViewById(R.id.iv_right).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        TextView tv = sheet.findViewById(item);
        // The label is read before the tap because the tap changes it, for example switching to
        // the remove-from-black-list label.
        String label = tv.getText().toString();
        tv.performClick();
        return label;
    }

    private static void send(Activity detail, String text) {
        ((EditText) detail.findViewById(R.id.edtv_topic_comm)).setText(text);
        detail.findViewById(R.id.btn_topic_send_comm).performClick();
        // 100 ms gives the validation toast or the request time to start before the caller checks.
        run(100);
    }

    /** Taps a tab of the discovery screen, once its list is still (as a user would). */
    private static void tab(DiscoveryActivity d, int index) {
        // Tapping while a header still scrolls back can interfere with the tab's refresh, so the
        // list is allowed to settle first.
        settle();
        ((android.view.ViewGroup) d.findViewById(R.id.order_tab)).getChildAt(index).performClick();
    }

    private static ListView topicList(DiscoveryActivity d) {
        // Reads the fragment's mListView field directly, so this helper depends on that field's
        // name and type.
        return ((DiscoveryFragmentNew) d.getDiscoveryFrag()).mListView.getListView();
    }

    private static int rows(ListView lv) {
        ListAdapter a = lv.getAdapter();
        // Header and footer views are left out, so for example an adapter count of 5 with 1 header
        // and 1 footer gives 3. A list without an adapter counts as 0.
        return a == null ? 0 : a.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    /**
     * The row's view as the list shows it (made by the list's own adapter when not on screen), after
     * the list's next layout, so its children match the data the test waited for.
     */
    private static View row(ListView lv, int i) {
        // Runs the looper for 100 ms so that the list lays out the latest data before a child is
        // read.
        run(100);
        int pos = i + lv.getHeaderViewsCount();
        // Child indexes start at the first visible position. For example, row 4 with 1 header and
        // first visible position 2 is child 3. Otherwise, for instance a negative index, the
        // adapter builds the view.
        View v = lv.getChildAt(pos - lv.getFirstVisiblePosition());
        return v != null && pos >= lv.getFirstVisiblePosition() ? v : lv.getAdapter().getView(pos, null, lv);
    }

    private static List<String> texts(ListView lv, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows(lv); i++) {
            // Each row is built fresh by the adapter, not read from the screen, so rows that are
            // scrolled off are read too.
            TextView tv = lv.getAdapter().getView(i + lv.getHeaderViewsCount(), null, lv).findViewById(id);
            // A hidden view reads as "", which marks rows where the text shows in another view,
            // such as chat messages on the other side.
            out.add(tv.getVisibility() == View.VISIBLE ? tv.getText().toString() : "");
        }
        return out;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A real picture file on the device. */
    private static String picture(String name, int w, int h) throws Exception {
        // Files go under the app's external files dir in DCIM; writing the same name again
        // overwrites the file.
        File dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "DCIM");
        dir.mkdirs();
        File f = new File(dir, name);
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // A solid colour at JPEG quality 90 keeps the file small; the size is the only thing that
        // tells pictures apart.
        new Canvas(b).drawColor(Color.rgb(90, 160, 220));
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f.getAbsolutePath();
    }

    /** Lets the screens' pull-to-refresh headers scroll back. */
    private static void settle() {
        // One second of looper time first lets any pending refresh finish and start its scroll
        // back, which scrolling() then watches.
        run(1000);
        waitFor("the screens to settle", () -> !scrolling());
    }

    /**
     * Whether a pull-to-refresh header's scroller, or the header's delayed finish of a refresh (which
     * starts the scroll back), is queued on the main looper.
     */
    private static boolean scrolling() {
        try {
            // Reads the main queue through its private mMessages head and each message's next
            // field; a change to these platform fields fails the test with an AssertionError.
            Field head = MessageQueue.class.getDeclaredField("mMessages");
            Field next = Message.class.getDeclaredField("next");
            head.setAccessible(true);
            next.setAccessible(true);
            for (Message m = (Message) head.get(Looper.getMainLooper().getQueue()); m != null; m = (Message) next.get(m)) {
                String name = m.getCallback() == null ? "" : m.getCallback().getClass().getName();
                // a refresh's finish that the library timed by the wall clock lies days ahead: not waited for
                boolean soon = m.getWhen() - SystemClock.uptimeMillis() < 10000;
                // Matches the PtrFrameLayout scroll checker by exact name, and any callback class
                // nested in NdolHeaderView by prefix.
                if (soon && (name.equals(PtrFrameLayout.class.getName() + "$ScrollChecker")
                        || name.startsWith(NdolHeaderView.class.getName()))) {
                    return true;
                }
            }
            return false;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
