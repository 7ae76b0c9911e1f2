/*
 * Part of the shop server stand-in (see ShopServer): topics, replies, praise, follows, friends and chat.
 *
 * Seed lists:
 * - topic_users: the other people of the topics {user_id, nickname, head_ico, user_sex, area_name, isVip}
 *   (the seed's "users" are looked up first; isVip 0 is a VIP, as the app reads it)
 * - topics: {topicId, userId, topicType, topicSourceType, schoolId, schoolName, createTime, timeText,
 *   readTimes, topicHeadFlag, topicHotFlag, contentList: [{contentType 1 picture / 2 text, contentText,
 *   contentRatio}], _praisers: [user ids], _sharers: [user ids]}
 * - topic_replies: {id, topicId, userId, replyText, createTime, parentReplyId, topicSourceType, _praisers}
 * - topic_follows: {user_id, follow_user_id, createTime}; topic_friends: {user_id, friend_id} (both ways);
 *   topic_blacks: {user_id, black_user_id}; topic_carousels: MallImageBean {title, img, minImg, url} + area_id
 * - chat_sessions: {sessionId, users: [two user ids], _hidden: [users who deleted it from their list]};
 *   chat_messages: {id, sessionId, sendUserId,
 *   receiveUserId, msgType (1 text, 2 picture url), msg, createTime, unread}
 * Every answer is built for the viewer (the user whose token the request carries, or nobody).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

final class TopicRoutes {
    private TopicRoutes() {
    }

    static void register() {
        topics();
        replies();
        people();
        chat();
    }

    /** The topic lists, one topic, posting, praise, share and delete. */
    private static void topics() {
        // user_id, verify_code, startNum, count, userId, sort ("3" hot, "4" followed, none newest)
        // -> [B2CTopicDTO]
        ShopServer.route("v2/topic/findAll", req -> {
            if (badToken(req)) {
                return Reply.expired();
            }
            JsonObject viewer = req.user();
            String sort = req.p("sort", "");
            List<JsonObject> list = newestFirst(Db.objects(Db.list("topics")));
            if ("3".equals(sort)) {
                list.sort((a, b) -> heat(b) - heat(a));
            } else if ("4".equals(sort)) {
                List<JsonObject> followed = new ArrayList<>();
                for (JsonObject t : list) {
                    if (viewer != null && follows(id(viewer), str(t, "userId"))) {
                        followed.add(t);
                    }
                }
                list = followed;
            }
            JsonArray out = new JsonArray();
            for (JsonObject t : list) {
                out.add(topicDto(t, viewer));
            }
            return Db.page(out, req.i("startNum", 0), req.i("count", 10));
        });
        // topicId (+ user_id, verify_code, userId when signed in) -> B2CTopicDTO; each read counts
        ShopServer.route("v2/topic/getTopicById", req -> {
            if (badToken(req)) {
                return Reply.expired();
            }
            JsonObject t = Db.find("topics", "topicId", req.p("topicId"));
            if (t == null) {
                return Reply.fail(201, "帖子不存在");
            }
            t.addProperty("readTimes", t.get("readTimes").getAsInt() + 1);
            return topicDto(t, req.user());
        });
        // user_id, verify_code -> whether the user may post (any signed-in user may)
        ShopServer.route("v2/topic/validateUser", req -> req.user() == null ? Reply.expired() : Reply.ok(1));
        // POST user_id, verify_code, jsonData (AddThemeTopic {userId, schoolId, schoolName, topicType,
        // topicSourceType, contentList: [{contentType, contentText, contentRatio}]}) -> the new topicId
        ShopServer.route("v2/topic/addThemeTopic", req -> {
            JsonObject u = req.user();
            if (u == null) {
                return Reply.expired();
            }
            JsonObject add = JsonParser.parseString(req.p("jsonData", "{}")).getAsJsonObject();
            JsonArray contents = add.has("contentList") && add.get("contentList").isJsonArray()
                    ? add.getAsJsonArray("contentList") : new JsonArray();
            String text = null;
            JsonArray kept = new JsonArray();
            for (JsonObject c : Db.objects(contents)) {
                String body = str(c, "contentText");
                if (body == null || body.trim().isEmpty()) {
                    continue;
                }
                JsonObject k = new JsonObject();
                k.addProperty("contentType", c.get("contentType").getAsInt());
                k.addProperty("contentText", body);
                if (c.get("contentType").getAsInt() == 1) {
                    k.addProperty("contentRatio", c.has("contentRatio") ? c.get("contentRatio").getAsString() : "0");
                } else if (text == null) {
                    text = body.trim();
                }
                kept.add(k);
            }
            if (text == null) {
                return Reply.fail(201, "内容不能为空");
            }
            if (text.length() > 140) {
                return Reply.fail(201, "内容不能超过140个字");
            }
            JsonObject t = new JsonObject();
            t.addProperty("topicId", Db.nextId("topics", "topicId"));
            t.addProperty("userId", Integer.parseInt(id(u)));
            t.addProperty("topicType", add.has("topicType") ? add.get("topicType").getAsInt() : 0);
            t.addProperty("topicSourceType", add.has("topicSourceType") ? add.get("topicSourceType").getAsInt() : 3);
            t.addProperty("schoolId", str(add, "schoolId"));
            t.addProperty("schoolName", str(add, "schoolName"));
            t.addProperty("createTime", now());
            t.addProperty("timeText", "刚刚");
            t.addProperty("readTimes", 0);
            t.addProperty("topicHeadFlag", 0);
            t.addProperty("topicHotFlag", 0);
            t.add("contentList", kept);
            t.add("_praisers", new JsonArray());
            t.add("_sharers", new JsonArray());
            Db.list("topics").add(t);
            return t.get("topicId");
        });
        // user_id, verify_code, userId, username, discussType (1 praise), topicId, replyId (a reply's
        // praise when given) -> Topic {topicId, zand, topicTopNum}: a second praise takes it back
        ShopServer.route("v2/topic/addTopicDiscuss", req -> {
            JsonObject u = req.user();
            if (u == null) {
                return Reply.expired();
            }
            JsonObject t = Db.find("topics", "topicId", req.p("topicId"));
            if (t == null) {
                return Reply.fail(201, "帖子不存在");
            }
            JsonObject target = t;
            if (req.p("replyId", null) != null) {
                target = Db.find("topic_replies", "id", req.p("replyId"));
                if (target == null || !str(target, "topicId").equals(str(t, "topicId"))) {
                    return Reply.fail(201, "评论不存在");
                }
            }
            JsonArray praisers = target.getAsJsonArray("_praisers");
            JsonPrimitive me = new JsonPrimitive(Integer.parseInt(id(u)));
            boolean zand = !praisers.remove(me);
            if (zand) {
                praisers.add(me);
            }
            JsonObject out = new JsonObject();
            out.add("topicId", t.get("topicId"));
            out.addProperty("zand", zand);
            out.addProperty("topicTopNum", praisers.size());
            return out;
        });
        // user_id, verify_code, topicId -> {totalCount, dataList: [{userId, headico, nickname}]}, latest first
        ShopServer.route("v2/topic/listPraiser", req -> {
            if (badToken(req)) {
                return Reply.expired();
            }
            JsonObject t = Db.find("topics", "topicId", req.p("topicId"));
            if (t == null) {
                return Reply.fail(201, "帖子不存在");
            }
            JsonArray list = new JsonArray();
            JsonArray praisers = t.getAsJsonArray("_praisers");
            for (int i = praisers.size() - 1; i >= 0; i--) {
                JsonObject p = person(praisers.get(i).getAsString());
                JsonObject o = new JsonObject();
                o.addProperty("userId", praisers.get(i).getAsInt());
                o.add("headico", p.get("head_ico"));
                o.add("nickname", p.get("nickname"));
                list.add(o);
            }
            JsonObject out = new JsonObject();
            out.addProperty("totalCount", praisers.size());
            out.add("dataList", list);
            return out;
        });
        // user_id, verify_code, topicId, userId -> a share of the topic is counted, once per user
        ShopServer.route("v2/topic/shareTopic", req -> {
            JsonObject u = req.user();
            if (u == null) {
                return Reply.expired();
            }
            JsonObject t = Db.find("topics", "topicId", req.p("topicId"));
            if (t == null) {
                return Reply.fail(201, "帖子不存在");
            }
            JsonPrimitive me = new JsonPrimitive(Integer.parseInt(id(u)));
            if (!t.getAsJsonArray("_sharers").contains(me)) {
                t.getAsJsonArray("_sharers").add(me);
            }
            return null;
        });
        // user_id, verify_code, topicId -> the author removes the topic and its replies (msg shown)
        ShopServer.route("v2/topic/delTopic", req -> {
            JsonObject u = req.user();
            if (u == null) {
                return Reply.expired();
            }
            JsonObject t = Db.find("topics", "topicId", req.p("topicId"));
            if (t == null) {
                return Reply.fail(201, "帖子不存在");
            }
            if (!str(t, "userId").equals(id(u))) {
                return Reply.fail(201, "只能删除自己的帖子");
            }
            Db.list("topics").remove(t);
            for (JsonObject r : Db.objects(Db.where("topic_replies", "topicId", str(t, "topicId")))) {
                Db.list("topic_replies").remove(r);
            }
            return Reply.envelope(200, "删除成功", null, null);
        });
        // userId, verifyCode, areaId, orgId -> [MallImageBean] of the user's area
        ShopServer.route("topic/queryTopicCarouselList", req -> {
            if (badToken(req)) {
                return Reply.expired();
            }
            JsonArray out = new JsonArray();
            for (JsonObject c : Db.objects(Db.where("topic_carousels", "area_id", req.p("areaId", "")))) {
                JsonObject o = c.deepCopy();
                o.remove("area_id");
                out.add(o);
            }
            return out;
        });
    }

    /** Replies of a topic, replies to replies, and the replies the viewer got. */
    private static void replies() {
        // user_id, verify_code, topicId, start, count, userId -> [TopicDetailListReply], newest first
        ShopServer.route("v2/topic/queryReply", req -> {
            if (badToken(req)) {
                return Reply.expired();
            }
            if (Db.find("topics", "topicId", req.p("topicId")) == null) {
                return Reply.fail(201, "帖子不存在");
            }
            JsonArray out = new JsonArray();
            for (JsonObject r : newestFirst(Db.objects(Db.where("topic_replies", "topicId", req.p("topicId"))))) {
                out.add(replyDto(r, req.user()));
            }
            return Db.page(out, req.i("start", 0), req.i("count", 10));
        });
        // user_id, verify_code, topicId, userId -> the three most praised replies that have praise
        ShopServer.route("v2/topic/listHotTopicReply", req -> {
            if (badToken(req)) {
                return Reply.expired();
            }
            if (Db.find("topics", "topicId", req.p("topicId")) == null) {
                return Reply.fail(201, "帖子不存在");
            }
            List<JsonObject> list = newestFirst(Db.objects(Db.where("topic_replies", "topicId", req.p("topicId"))));
            list.removeIf(r -> r.getAsJsonArray("_praisers").size() == 0);
            list.sort((a, b) -> b.getAsJsonArray("_praisers").size() - a.getAsJsonArray("_praisers").size());
            JsonArray out = new JsonArray();
            for (JsonObject r : list.subList(0, Math.min(3, list.size()))) {
                out.add(replyDto(r, req.user()));
            }
            return out;
        });
        // user_id, verify_code, userId, replyText, topicId, parentReplyId ("" for the topic itself),
        // topicSourceType -> 1
        ShopServer.route("v2/topic/addTopicReply", req -> {
            JsonObject u = req.user();
            if (u == null) {
                return Reply.expired();
            }
            JsonObject t = Db.find("topics", "topicId", req.p("topicId"));
            if (t == null) {
                return Reply.fail(201, "帖子不存在");
            }
            String text = req.p("replyText", "").trim();
            if (text.isEmpty()) {
                return Reply.fail(201, "回复不能为空");
            }
            String parent = req.p("parentReplyId", null);
            if (parent != null) {
                JsonObject p = Db.find("topic_replies", "id", parent);
                if (p == null || !str(p, "topicId").equals(str(t, "topicId"))) {
                    return Reply.fail(201, "评论不存在");
                }
            }
            JsonObject r = new JsonObject();
            r.addProperty("id", Db.nextId("topic_replies", "id"));
            r.add("topicId", t.get("topicId"));
            r.addProperty("userId", Integer.parseInt(id(u)));
            r.addProperty("replyText", text);
            r.addProperty("createTime", now());
            r.addProperty("parentReplyId", parent == null ? null : Integer.valueOf(parent));
            r.addProperty("topicSourceType", req.i("topicSourceType", 3));
            r.add("_praisers", new JsonArray());
            Db.list("topic_replies").add(r);
            return 1;
        });
        // user_id, verify_code, start, count -> [ReplyListBean]: others' replies to the viewer's
        // topics and replies, newest first
        ShopServer.route("v2/topic/queryReplyList", req -> {
            JsonObject u = req.user();
            if (u == null) {
                return Reply.expired();
            }
            JsonArray out = new JsonArray();
            for (JsonObject r : newestFirst(Db.objects(Db.list("topic_replies")))) {
                if (str(r, "userId").equals(id(u))) {
                    continue;
                }
                JsonObject parent = str(r, "parentReplyId") == null ? null
                        : Db.find("topic_replies", "id", str(r, "parentReplyId"));
                JsonObject topic = Db.find("topics", "topicId", str(r, "topicId"));
                String mine;
                if (parent != null) {
                    mine = str(parent, "userId").equals(id(u)) ? str(parent, "replyText") : null;
                } else {
                    mine = topic != null && str(topic, "userId").equals(id(u)) ? text(topic) : null;
                }
                if (mine == null) {
                    continue;
                }
                JsonObject p = person(str(r, "userId"));
                JsonObject o = new JsonObject();
                o.add("timeTip", r.get("createTime"));
                o.add("replyTime", r.get("createTime"));
                o.add("replyUserId", r.get("userId"));
                o.add("replyTxt", r.get("replyText"));
                o.add("replyTopicId", r.get("topicId"));
                o.add("replyId", r.get("id"));
                o.addProperty("txtContent", mine);
                o.add("replyNickName", p.get("nickname"));
                o.add("replyHeadImg", p.get("head_ico"));
                out.add(o);
            }
            return Db.page(out, req.i("start", 0), req.i("count", 10));
        });
    }

    /** A user's topic centre, follows and fans, friends and the black list. */
    private static void people() {
        // user_id, verify_code, startNum, count, sendUserId -> B2CTopicCenterDTO {topicList,
        // userDetail, sessionInfo}
        ShopServer.route("v2/topic/findUserDetailTopics", req -> {
            if (badToken(req)) {
                return Reply.expired();
            }
            JsonObject viewer = req.user();
            String owner = req.p("sendUserId", "");
            if (!known(owner)) {
                return Reply.fail(201, "用户不存在");
            }
            JsonArray topics = new JsonArray();
            String area = null;
            for (JsonObject t : newestFirst(Db.objects(Db.where("topics", "userId", owner)))) {
                topics.add(topicDto(t, viewer));
                area = area == null ? str(t, "schoolName") : area;
            }
            JsonObject p = person(owner);
            JsonObject d = new JsonObject();
            d.addProperty("isAttention", viewer != null && follows(id(viewer), owner) ? 1 : 0);
            d.add("headImg", p.get("head_ico"));
            d.addProperty("areaName", area != null ? area : str(p, "area_name"));
            d.add("sex", p.get("user_sex"));
            d.add("nickname", p.get("nickname"));
            d.addProperty("attentions", Db.where("topic_follows", "user_id", owner).size());
            d.addProperty("fans", Db.where("topic_follows", "follow_user_id", owner).size());
            d.addProperty("topicCount", topics.size());
            d.add("isVip", p.get("isVip"));
            d.addProperty("myself", viewer != null && id(viewer).equals(owner));
            JsonObject out = new JsonObject();
            out.add("topicList", Db.page(topics, req.i("startNum", 0), req.i("count", 10)));
            out.add("userDetail", d);
            out.add("sessionInfo", sessionInfo(viewer, owner));
            return out;
        });
        // user_id, verify_code, userId, attentionUserId -> follows (data true) or, when already
        // followed, unfollows (data false, result "ok")
        ShopServer.route("v2/topic/attention", req -> {
            JsonObject u = req.user();
            if (u == null) {
                return Reply.expired();
            }
            String other = req.p("attentionUserId", "");
            if (!known(other)) {
                return Reply.fail(201, "用户不存在");
            }
            if (other.equals(id(u))) {
                return Reply.fail(201, "不能关注自己");
            }
            for (JsonObject f : Db.objects(Db.where("topic_follows", "user_id", id(u)))) {
                if (str(f, "follow_user_id").equals(other)) {
                    Db.list("topic_follows").remove(f);
                    return Reply.result(false, "ok");
                }
            }
            JsonObject f = new JsonObject();
            f.addProperty("user_id", id(u));
            f.addProperty("follow_user_id", other);
            f.addProperty("createTime", now());
            Db.list("topic_follows").add(f);
            return true;
        });
        // user_id, verify_code, friendUserId, start, count -> [DiscoverFocusBean] the user follows
        ShopServer.route("v2/topic/queryAttentions", req -> focusList(req, "user_id", "follow_user_id"));
        // user_id, verify_code, friendUserId, start, count -> [DiscoverFocusBean] following the user
        ShopServer.route("v2/topic/queryFans", req -> focusList(req, "follow_user_id", "user_id"));
        // user_id, verify_code -> [FriendInfoBean {friendId, sessionId, isBlack, heanIco, nickname}]
        ShopServer.route("v2/topic/queryFriendList", req -> {
            JsonObject u = req.user();
            if (u == null) {
                return Reply.expired();
            }
            JsonArray out = new JsonArray();
            for (JsonObject f : Db.objects(Db.list("topic_friends"))) {
                String other = str(f, "user_id").equals(id(u)) ? str(f, "friend_id")
                        : str(f, "friend_id").equals(id(u)) ? str(f, "user_id") : null;
                if (other != null) {
                    out.add(sessionInfo(u, other));
                }
            }
            return out;
        });
        // user_id, verify_code, blackUserId -> puts the user on the viewer's black list (msg shown)
        ShopServer.route("v2/topic/addUser2Black", req -> {
            JsonObject u = req.user();
            if (u == null) {
                return Reply.expired();
            }
            String other = req.p("blackUserId", "");
            if (!known(other) || other.equals(id(u))) {
                return Reply.fail(201, "用户不存在");
            }
            if (!blocked(id(u), other)) {
                JsonObject b = new JsonObject();
                b.addProperty("user_id", id(u));
                b.addProperty("black_user_id", other);
                Db.list("topic_blacks").add(b);
            }
            return Reply.envelope(200, "已加入黑名单", null, null);
        });
        // user_id, verify_code, blackUserId -> takes the user off the viewer's black list (msg shown)
        ShopServer.route("v2/topic/remove2BlackList", req -> {
            JsonObject u = req.user();
            if (u == null) {
                return Reply.expired();
            }
            for (JsonObject b : Db.objects(Db.where("topic_blacks", "user_id", id(u)))) {
                if (str(b, "black_user_id").equals(req.p("blackUserId"))) {
                    Db.list("topic_blacks").remove(b);
                    return Reply.envelope(200, "已移出黑名单", null, null);
                }
            }
            return Reply.fail(201, "对方不在黑名单中");
        });
    }

    /** Chat messages between two people, in sessions. */
    private static void chat() {
        // user_id, verify_code, receiveUserId, msg, msgType (1 text, 2 picture url) -> MessageBean;
        // refused when either side has the other on the black list
        ShopServer.route("v2/topic/sendImMsg", req -> {
            JsonObject u = req.user();
            if (u == null) {
                return Reply.expired();
            }
            String other = req.p("receiveUserId", "");
            if (!known(other) || other.equals(id(u))) {
                return Reply.fail(201, "用户不存在");
            }
            String text = req.p("msg", "");
            if (text.trim().isEmpty()) {
                return Reply.fail(201, "消息不能为空");
            }
            if (blocked(id(u), other)) {
                return Reply.fail(201, "你已将对方拉黑，无法发送消息");
            }
            if (blocked(other, id(u))) {
                return Reply.fail(201, "对方已将你拉黑，无法发送消息");
            }
            JsonObject s = session(id(u), other);
            s.remove("_hidden");
            JsonObject m = new JsonObject();
            m.addProperty("id", Db.nextId("chat_messages", "id"));
            m.add("sessionId", s.get("sessionId"));
            m.addProperty("sendUserId", Integer.parseInt(id(u)));
            m.addProperty("receiveUserId", Integer.parseInt(other));
            m.addProperty("msgType", req.i("msgType", 1));
            m.addProperty("msg", text);
            m.addProperty("createTime", now());
            m.addProperty("unread", 1);
            Db.list("chat_messages").add(m);
            return messageDto(m, u);
        });
        // user_id, verify_code, startId ("" = the newest), count, sessionId -> the count messages
        // before startId, oldest first (none in session 0, a chat not begun); the viewer's received
        // ones are read from now on
        ShopServer.route("v2/topic/queryMessageHistory", req -> {
            JsonObject u = req.user();
            if (u == null) {
                return Reply.expired();
            }
            List<JsonObject> all = sessionMessages(u, req.p("sessionId", ""));
            if (all == null) {
                return "0".equals(req.p("sessionId")) ? new JsonArray() : Reply.fail(201, "会话不存在");
            }
            long before = req.p("startId", null) == null ? Long.MAX_VALUE : Long.parseLong(req.p("startId"));
            all.removeIf(m -> m.get("id").getAsLong() >= before);
            List<JsonObject> page = all.subList(Math.max(0, all.size() - req.i("count", 10)), all.size());
            JsonArray out = new JsonArray();
            for (JsonObject m : page) {
                out.add(messageDto(m, u));
                if (str(m, "receiveUserId").equals(id(u))) {
                    m.addProperty("unread", 0);
                }
            }
            return out;
        });
        // user_id, verify_code -> [SessionListBean] of the viewer's sessions, the latest message first
        ShopServer.route("v2/topic/querySessionList", req -> {
            JsonObject u = req.user();
            if (u == null) {
                return Reply.expired();
            }
            List<JsonObject> last = new ArrayList<>();
            for (JsonObject s : Db.objects(Db.list("chat_sessions"))) {
                List<JsonObject> all = sessionMessages(u, str(s, "sessionId"));
                if (all != null && !all.isEmpty() && !hidden(s, id(u))) {
                    last.add(all.get(all.size() - 1));
                }
            }
            JsonArray out = new JsonArray();
            for (JsonObject m : newestFirst(last)) {
                String other = str(m, "sendUserId").equals(id(u)) ? str(m, "receiveUserId") : str(m, "sendUserId");
                JsonObject p = person(other);
                int unread = 0;
                for (JsonObject r : sessionMessages(u, str(m, "sessionId"))) {
                    unread += str(r, "receiveUserId").equals(id(u)) ? r.get("unread").getAsInt() : 0;
                }
                JsonObject msg = new JsonObject();
                for (String f : new String[]{"id", "sessionId", "sendUserId", "receiveUserId", "msg", "unread", "createTime"}) {
                    msg.add(f, m.get(f));
                }
                msg.add("msg_type", m.get("msgType"));
                JsonObject friend = new JsonObject();
                friend.addProperty("friendUserId", Integer.parseInt(other));
                friend.add("headIcon", p.get("head_ico"));
                friend.add("nickName", p.get("nickname"));
                JsonObject o = new JsonObject();
                o.add("sessionId", m.get("sessionId"));
                o.add("sendUserId", m.get("sendUserId"));
                o.add("receiveUserId", m.get("receiveUserId"));
                o.add("lastMsgId", m.get("id"));
                o.add("createTime", m.get("createTime"));
                o.add("timeTip", m.get("createTime"));
                o.addProperty("isBlack", blocked(id(u), other) ? 1 : 0);
                o.addProperty("unreadCount", unread);
                o.add("imMsg", msg);
                o.add("friendInfo", friend);
                out.add(o);
            }
            return out;
        });
        // user_id, verify_code, sessionId -> the session leaves the viewer's list until a new message
        ShopServer.route("v2/topic/deleteSessionById", req -> {
            JsonObject u = req.user();
            if (u == null) {
                return Reply.expired();
            }
            JsonObject s = Db.find("chat_sessions", "sessionId", req.p("sessionId", ""));
            if (sessionMessages(u, req.p("sessionId", "")) == null) {
                return Reply.fail(201, "会话不存在");
            }
            if (!hidden(s, id(u))) {
                if (!s.has("_hidden")) {
                    s.add("_hidden", new JsonArray());
                }
                s.getAsJsonArray("_hidden").add(id(u));
            }
            return null;
        });
        // user_id, verify_code, startId, sessionId -> the messages after startId, oldest first
        ShopServer.route("v2/topic/queryMessageNew", req -> {
            JsonObject u = req.user();
            if (u == null) {
                return Reply.expired();
            }
            List<JsonObject> all = sessionMessages(u, req.p("sessionId", ""));
            if (all == null) {
                return Reply.fail(201, "会话不存在");
            }
            long after = req.p("startId", null) == null ? 0 : Long.parseLong(req.p("startId"));
            JsonArray out = new JsonArray();
            for (JsonObject m : all) {
                if (m.get("id").getAsLong() > after) {
                    out.add(messageDto(m, u));
                    if (str(m, "receiveUserId").equals(id(u))) {
                        m.addProperty("unread", 0);
                    }
                }
            }
            return out;
        });
    }

    /** A topic as B2CTopicDTO {topicBean, textContentBean, contentBeanList, sessionInfo} for the viewer. */
    private static JsonObject topicDto(JsonObject t, JsonObject viewer) {
        String author = str(t, "userId");
        JsonObject p = person(author);
        String me = viewer == null ? null : id(viewer);
        JsonObject bean = new JsonObject();
        for (String f : new String[]{"topicId", "topicType", "topicSourceType", "schoolName", "timeText",
                "userId", "topicHeadFlag", "topicHotFlag"}) {
            bean.add(f, t.get(f));
        }
        bean.addProperty("readTimes", t.get("readTimes").getAsString());
        bean.add("nickname", p.get("nickname"));
        bean.add("userName", p.get("nickname"));
        bean.add("userFacePhoto", p.get("head_ico"));
        bean.add("isVip", p.get("isVip"));
        bean.addProperty("topicTopNum", t.getAsJsonArray("_praisers").size());
        bean.addProperty("topicReplyNum", Db.where("topic_replies", "topicId", str(t, "topicId")).size());
        bean.addProperty("topicShareNum", t.getAsJsonArray("_sharers").size());
        bean.addProperty("zand", me != null && t.getAsJsonArray("_praisers").contains(new JsonPrimitive(Integer.parseInt(me))));
        bean.addProperty("topicShareFlag", me != null && t.getAsJsonArray("_sharers").contains(new JsonPrimitive(Integer.parseInt(me))) ? 1 : 0);
        bean.addProperty("attention", me != null && follows(me, author));
        bean.addProperty("myself", author.equals(me));
        bean.addProperty("isBlack", me != null && blocked(me, author) ? 1 : 0);
        JsonObject out = new JsonObject();
        out.add("topicBean", bean);
        JsonArray pictures = new JsonArray();
        for (JsonObject c : Db.objects(t.getAsJsonArray("contentList"))) {
            if (c.get("contentType").getAsInt() == 2 && !out.has("textContentBean")) {
                out.add("textContentBean", c.deepCopy());
            } else if (c.get("contentType").getAsInt() == 1) {
                pictures.add(c.deepCopy());
            }
        }
        out.add("contentBeanList", pictures);
        if (me != null && !author.equals(me)) {
            out.add("sessionInfo", sessionInfo(viewer, author));
        }
        return out;
    }

    /** A reply as TopicDetailListReply for the viewer. */
    private static JsonObject replyDto(JsonObject r, JsonObject viewer) {
        JsonObject p = person(str(r, "userId"));
        JsonObject o = new JsonObject();
        for (String f : new String[]{"id", "topicId", "userId", "replyText", "createTime", "parentReplyId",
                "topicSourceType"}) {
            o.add(f, r.get(f));
        }
        o.add("nickname", p.get("nickname"));
        o.add("username", p.get("nickname"));
        o.add("headico", p.get("head_ico"));
        o.addProperty("topNum", r.getAsJsonArray("_praisers").size());
        o.addProperty("zand", viewer != null
                && r.getAsJsonArray("_praisers").contains(new JsonPrimitive(Integer.parseInt(id(viewer)))));
        JsonObject parent = str(r, "parentReplyId") == null ? null : Db.find("topic_replies", "id", str(r, "parentReplyId"));
        o.addProperty("subReply", parent != null);
        if (parent != null) {
            o.add("parentUserId", parent.get("userId"));
            o.add("parentNickname", person(str(parent, "userId")).get("nickname"));
        }
        return o;
    }

    /** The follows or fans of friendUserId as [DiscoverFocusBean], seen by the viewer. */
    private static Object focusList(Req req, String ownerField, String otherField) {
        JsonObject u = req.user();
        if (u == null) {
            return Reply.expired();
        }
        String owner = req.p("friendUserId", "");
        if (!known(owner)) {
            return Reply.fail(201, "用户不存在");
        }
        JsonArray out = new JsonArray();
        for (JsonObject f : newest(Db.objects(Db.where("topic_follows", ownerField, owner)))) {
            String other = str(f, otherField);
            JsonObject p = person(other);
            JsonObject o = new JsonObject();
            o.add("headIco", p.get("head_ico"));
            o.add("createTime", f.get("createTime"));
            o.add("nickname", p.get("nickname"));
            o.addProperty("friendUserId", Integer.parseInt(other));
            o.add("isVip", p.get("isVip"));
            o.addProperty("isMyAttention", follows(id(u), other) ? 1 : 0);
            o.addProperty("isAttentionMe", follows(other, id(u)) ? 1 : 0);
            o.addProperty("myself", other.equals(id(u)));
            out.add(o);
        }
        return Db.page(out, req.i("start", 0), req.i("count", 10));
    }

    /**
     * FriendInfoBean of the other person for the viewer: the chat session (begun now when they have
     * none, so a new chat reads the other's replies in it), black list.
     */
    private static JsonObject sessionInfo(JsonObject viewer, String other) {
        if (viewer == null || other.equals(id(viewer))) {
            return null;
        }
        JsonObject p = person(other);
        JsonObject s = session(id(viewer), other);
        JsonObject o = new JsonObject();
        o.addProperty("friendId", Integer.parseInt(other));
        o.addProperty("sessionId", s.get("sessionId").getAsInt());
        o.addProperty("isBlack", blocked(id(viewer), other) ? 1 : 0);
        o.add("heanIco", p.get("head_ico"));
        o.add("nickname", p.get("nickname"));
        return o;
    }

    private static JsonObject messageDto(JsonObject m, JsonObject viewer) {
        JsonObject o = m.deepCopy();
        o.addProperty("isMyMsg", str(m, "sendUserId").equals(id(viewer)) ? 1 : 0);
        return o;
    }

    /** The session's messages, oldest first, or null when the viewer is not in that session. */
    private static List<JsonObject> sessionMessages(JsonObject viewer, String sessionId) {
        JsonObject s = Db.find("chat_sessions", "sessionId", sessionId);
        if (s == null || !s.getAsJsonArray("users").contains(new JsonPrimitive(id(viewer)))) {
            return null;
        }
        List<JsonObject> all = Db.objects(Db.where("chat_messages", "sessionId", sessionId));
        all.sort((a, b) -> Long.compare(a.get("id").getAsLong(), b.get("id").getAsLong()));
        return all;
    }

    /** Whether the user took the session off his list (deleteSessionById) since its last message. */
    private static boolean hidden(JsonObject session, String userId) {
        return session.has("_hidden") && session.getAsJsonArray("_hidden").contains(new JsonPrimitive(userId));
    }

    /** The chat session of two people, begun (with no messages) when they have none yet. */
    private static JsonObject session(String a, String b) {
        for (JsonObject s : Db.objects(Db.list("chat_sessions"))) {
            JsonArray users = s.getAsJsonArray("users");
            if (users.contains(new JsonPrimitive(a)) && users.contains(new JsonPrimitive(b))) {
                return s;
            }
        }
        JsonObject s = new JsonObject();
        s.addProperty("sessionId", Db.nextId("chat_sessions", "sessionId"));
        JsonArray users = new JsonArray();
        users.add(a);
        users.add(b);
        s.add("users", users);
        Db.list("chat_sessions").add(s);
        return s;
    }

    /** A person's public data: the seed's users first, then the people of the topics. */
    private static JsonObject person(String userId) {
        JsonObject u = Db.find("users", "user_id", userId);
        JsonObject out = new JsonObject();
        if (u != null) {
            out.add("nickname", u.get("nickname"));
            out.add("head_ico", u.get("head_ico"));
            out.add("user_sex", u.get("user_sex"));
            out.addProperty("area_name", "");
            out.addProperty("isVip", 1);
            return out;
        }
        JsonObject p = Db.find("topic_users", "user_id", userId);
        return p != null ? p : out;
    }

    private static boolean known(String userId) {
        return Db.find("users", "user_id", userId) != null || Db.find("topic_users", "user_id", userId) != null;
    }

    private static boolean follows(String userId, String other) {
        for (JsonObject f : Db.objects(Db.where("topic_follows", "user_id", userId))) {
            if (str(f, "follow_user_id").equals(other)) {
                return true;
            }
        }
        return false;
    }

    private static boolean blocked(String userId, String other) {
        for (JsonObject b : Db.objects(Db.where("topic_blacks", "user_id", userId))) {
            if (str(b, "black_user_id").equals(other)) {
                return true;
            }
        }
        return false;
    }

    /** Praise and replies together: the order of the hot list. */
    private static int heat(JsonObject t) {
        return t.getAsJsonArray("_praisers").size() + Db.where("topic_replies", "topicId", str(t, "topicId")).size();
    }

    private static String text(JsonObject topic) {
        for (JsonObject c : Db.objects(topic.getAsJsonArray("contentList"))) {
            if (c.get("contentType").getAsInt() == 2) {
                return str(c, "contentText");
            }
        }
        return "";
    }

    /** Newest first: the later id first (ids grow as things are written). */
    private static List<JsonObject> newestFirst(List<JsonObject> list) {
        list.sort((a, b) -> Long.compare(idOf(b), idOf(a)));
        return list;
    }

    /** Newest first for follows, which have no id: the later written first. */
    private static List<JsonObject> newest(List<JsonObject> list) {
        java.util.Collections.reverse(list);
        return list;
    }

    private static long idOf(JsonObject o) {
        return (o.has("id") ? o.get("id") : o.get("topicId")).getAsLong();
    }

    /** True when the request carries a token that no user has. */
    private static boolean badToken(Req req) {
        return req.p("verify_code", req.p("verifyCode")) != null && req.user() == null;
    }

    private static String id(JsonObject user) {
        return user.get("user_id").getAsString();
    }

    private static String str(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
