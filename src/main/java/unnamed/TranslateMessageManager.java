package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.util.ArrayMap;
import android.util.Pair;

import com.google.gson.Gson;
import com.lorbedor.base.http.exception.ResultException;
import com.lorbedor.base.translate.TranslateEntity;
import com.lorbedor.base.translate.TranslateManager;
import com.lorbedor.imsdk.netty.model.MsgBean;
import com.lorbedor.imsdk.netty.model.TextMsgContent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 消息翻译管理器
 * 
 * 负责处理消息文本的自动翻译功能。
 * 使用单例模式，提供异步翻译、监听器回调等功能。
 */
public class TranslateMessageManager {

   public TranslateEntity translateSetting;
   public Handler mainHandler = new Handler(Looper.getMainLooper());
   public List<TranslateCallback> listeners = new CopyOnWriteArrayList();
   public Map<String, TranslateMessageManager.PendingTranslation> remoteTasks = new ConcurrentHashMap();
   public Map<String, TranslateMessageManager.PendingTranslation> localTasks = new ConcurrentHashMap();
   public TranslateManager.TranslateContentCallback translateCallback = new TranslateManager.TranslateContentCallback() {
      @Override
      public void onFail(String fp, Exception exception) {
         TranslateMessageManager.PendingTranslation task = (TranslateMessageManager.PendingTranslation)TranslateMessageManager.this.remoteTasks.remove(fp);
         if (task != null) {
            TranslateMessageManager.this.markLocalFailed(task.getMessage(), exception);
            TranslateMessageManager.this.postTranslating(task.getMessage(), -1, 4);
         } else {
            task = (TranslateMessageManager.PendingTranslation)TranslateMessageManager.this.localTasks.remove(fp);
            if (task != null) {
               TranslateMessageManager.this.markRemoteFailed(task.getMessage(), exception);
               TranslateMessageManager.this.postTranslateStart(task.getMessage());
            }
         }

      }

      @Override
      public void onResultException(String fp, ResultException exception) {
         TranslateMessageManager.PendingTranslation task = (TranslateMessageManager.PendingTranslation)TranslateMessageManager.this.remoteTasks.remove(fp);
         if (task != null) {
            TranslateMessageManager.this.markLocalFailed(task.getMessage(), exception);
            TranslateMessageManager.this.postTranslateResult(task.getMessage(), -1, exception.getHttpData().getCode());
         } else {
            task = (TranslateMessageManager.PendingTranslation)TranslateMessageManager.this.localTasks.remove(fp);
            if (task != null) {
               TranslateMessageManager.this.markRemoteFailed(task.getMessage(), exception);
               TranslateMessageManager.this.postTranslateStatus(task.getMessage(), exception.getHttpData().getCode());
            }
         }

      }

      @Override
      public void onSuccess(String fp, String translated) {
         TranslateMessageManager.PendingTranslation task = (TranslateMessageManager.PendingTranslation)TranslateMessageManager.this.remoteTasks.remove(fp);
         if (task != null) {
            TranslateMessageManager.this.applyRemoteTranslation(task.getMessage(), task.applyTranslation(translated));
            TranslateMessageManager.this.postTranslating(task.getMessage(), 2, 2);
         } else {
            task = (TranslateMessageManager.PendingTranslation)TranslateMessageManager.this.localTasks.remove(fp);
            if (task != null) {
               TranslateMessageManager.this.applyLocalTranslation(task.getMessage(), task.applyTranslation(translated));
               TranslateMessageManager.this.postTranslateStart(task.getMessage());
            }
         }

      }
   };

   public static TranslateMessageManager getInstance() {
      return InstanceHolder.INSTANCE;
   }

   public TranslateMessageManager() {
      TranslateManager.getInstance().registerListener(this.translateCallback);
   }

   public final void markLocalFailed(MsgBean message, Exception exception) {
      if (message.getMessageType() == 0 || message.getMessageType() == 10) {
         SdkManager.getInstance().markSendFailed(message);
      }
   }

   public final void markRemoteFailed(MsgBean message, Exception exception) {
      if (message.getMessageType() == 0 || message.getMessageType() == 10) {
         message.setTranslateStatus(3);
         MessageRepository.getInstance().updateTranslateStatus(message.getTargetId(), message.getFp(), 3);
      }
   }

   public final void applyRemoteTranslation(MsgBean message, String content) {
      if (message.getMessageType() == 0 || message.getMessageType() == 10) {
         if (message.getTextMsgContent() == null) {
            message.setTextMsgContent(TextMsgContent.from(message.getContent()));
         }

         message.getTextMsgContent().setTranslate(content);
         message.setContent((new Gson()).toJson(message.getTextMsgContent()));
         SdkManager.getInstance().markSendSuccess(message);
      }
   }

   public final void applyLocalTranslation(MsgBean message, String content) {
      if (message.getMessageType() == 0 || message.getMessageType() == 10) {
         if (message.getTextMsgContent() == null) {
            message.setTextMsgContent(TextMsgContent.from(message.getContent()));
         }

         message.getTextMsgContent().setTranslateLocal(content);
         message.setContent((new Gson()).toJson(message.getTextMsgContent()));
         message.setTranslateStatus(2);
         MessageRepository.getInstance().updateTranslateContent(message.getTargetId(), message.getFp(), message.getContent(), 2);
      }
   }

   private void dispatchTranslateStart(MsgBean message) {
      Iterator iterator = this.listeners.iterator();

      while(iterator.hasNext()) {
         TranslateCallback listener = (TranslateCallback)iterator.next();
         listener.onTranslateSuccess(message);
      }

   }

   private void dispatchTranslateStatus(MsgBean message, int status) {
      Iterator iterator = this.listeners.iterator();

      while(iterator.hasNext()) {
         TranslateCallback listener = (TranslateCallback)iterator.next();
         listener.onTranslateFail(message, status);
      }

   }

   private void dispatchTranslateResult(MsgBean message, int status, int code) {
      Iterator iterator = this.listeners.iterator();

      while(iterator.hasNext()) {
         TranslateCallback listener = (TranslateCallback)iterator.next();
         listener.onAutoTranslateFail(message, status, code);
      }

   }

   private void dispatchTranslating(MsgBean message, int status, int code) {
      Iterator iterator = this.listeners.iterator();

      while(iterator.hasNext()) {
         TranslateCallback listener = (TranslateCallback)iterator.next();
         listener.onTranslateStatusChanged(message, status, code);
      }

   }

   public final void postTranslateStart(MsgBean message) {
      this.mainHandler.post(() -> {
         this.dispatchTranslateStart(message);
      });
   }

   public final void postTranslateStatus(MsgBean message, int status) {
      this.mainHandler.post(() -> {
         this.dispatchTranslateStatus(message, status);
      });
   }

   public final void postTranslateResult(MsgBean message, int status, int code) {
      this.mainHandler.post(() -> {
         this.dispatchTranslateResult(message, status, code);
      });
   }

   public final void postTranslating(MsgBean message, int status, int code) {
      this.mainHandler.post(() -> {
         this.dispatchTranslating(message, status, code);
      });
   }

   public void addListener(TranslateCallback callback) {
      this.listeners.add(callback);
   }

   public void removeListener(TranslateCallback callback) {
      this.listeners.remove(callback);
   }

   public synchronized void updateTranslateSetting(String sourceId, String targetId) {
      this.translateSetting = TranslateManager.getInstance().getAutoTranslateSetting(sourceId, targetId);
   }

   public void cacheTask(String fp, MsgBean message) {
      if (AppFeatureFlags.translateEnabled) {
         this.remoteTasks.put(fp, TranslateMessageManager.PendingTranslation.create(message));
      }
   }

   public void translateLocal(String targetId, MsgBean message, TranslateEntity setting, boolean notify) {
      if (message.getMessageType() == 0 || message.getMessageType() == 10) {
         message.setTranslateStatus(1);
         if (notify) {
            MessageRepository.getInstance().updateTranslateStatus(message.getTargetId(), message.getFp(), 1);
         }

         this.postTranslateStart(message);
         TranslateMessageManager.PendingTranslation task = TranslateMessageManager.PendingTranslation.create(message);
         this.localTasks.put(message.getFp(), task);
         TranslateManager.getInstance().translateContent(message.getFp(), targetId, setting, task.getText(), false);
      }
   }

   public void translateMessage(String targetId, String sessionId, MsgBean message, boolean force, boolean checkRemote) {
      if (AppFeatureFlags.translateEnabled) {
         this.updateTranslateSetting(targetId, sessionId);
         TranslateEntity setting = this.translateSetting;
         if (setting != null) {
            if (!checkRemote || setting.isOpenTranslate()) {
               this.translateLocal(targetId, message, this.translateSetting, force);
            }
         }
      }
   }

   public void retranslate(String targetId, MsgBean message, TranslateEntity setting) {
      if (AppFeatureFlags.translateEnabled) {
         if (message.getMessageType() == 0 || message.getMessageType() == 10) {
            TranslateMessageManager.PendingTranslation task = (TranslateMessageManager.PendingTranslation)this.remoteTasks.get(message.getFp());
            if (task != null) {
               TranslateManager.getInstance().translateContent(message.getFp(), targetId, setting, task.getText(), true);
            }

         }
      }
   }

   public static class InstanceHolder {
      public static final TranslateMessageManager INSTANCE = new TranslateMessageManager();
   }

   public static class PendingTranslation {
      public MsgBean message;
      public List<String> trailingTexts = new ArrayList();
      public String translatedText;
      public List<Pair<String, Integer>> atSpans = new ArrayList();
      public ArrayMap<String, String> atNames = new ArrayMap();

      public static TranslateMessageManager.PendingTranslation create(MsgBean message) {
         TranslateMessageManager.PendingTranslation task = new TranslateMessageManager.PendingTranslation();
         task.setMessage(message);
         task.setText(message.getTextMsgContent().getContent());

         try {
            attachAtUsers(task, message.getTextMsgContent());
         } catch (Exception ignored) {
         }

         try {
            splitMarkup(task);
         } catch (Exception ignored) {
         }

         return task;
      }

      public static void attachAtUsers(TranslateMessageManager.PendingTranslation job, TextMsgContent content) {
         if (content.getAtUsers() != null && !content.getAtUsers().isEmpty()) {
            List atSpans = new ArrayList();
            SpannableStringBuilder builder = new SpannableStringBuilder(job.getText());

            try {
               Iterator iterator = content.getAtUsers().iterator();

               while(iterator.hasNext()) {
                  TextMsgContent.AtUser user = (TextMsgContent.AtUser)iterator.next();
                  int spaceCount = MsgTypeChecker.replaceMentions(builder, " ", user.getUid());
                  atSpans.add(new Pair(user.getUid(), spaceCount));
               }
            } catch (Exception e) {
               e.printStackTrace();
            }

            job.setText(builder.toString());
            job.setAtSpans(atSpans);
         }
      }

      public static void splitMarkup(TranslateMessageManager.PendingTranslation job) {
         Pair splitResult = SessionResetHelper.splitTrailingTexts(job.getText());
         job.setText((String)splitResult.first);
         job.setTrailingTexts((List)splitResult.second);
      }

      public MsgBean getMessage() {
         return this.message;
      }

      public void setMessage(MsgBean message) {
         this.message = message;
      }

      public String getText() {
         return this.translatedText;
      }

      public void setText(String text) {
         this.translatedText = text;
      }

      public void setTrailingTexts(List<String> texts) {
         this.trailingTexts = texts;
      }

      public void setAtSpans(List<Pair<String, Integer>> atSpans) {
         this.atSpans = atSpans;
      }

      public String applyTranslation(String translated) {
         String result = translated;

         try {
            result = this.appendTrailing(result);
         } catch (Exception ignored) {
         }

         try {
            result = this.appendAtSpaces(result);
         } catch (Exception ignored) {
         }

         return result;
      }

      public final String appendTrailing(String content) {
         if (this.trailingTexts != null && !this.trailingTexts.isEmpty()) {
            SpannableStringBuilder builder = new SpannableStringBuilder(content);

            try {
               Iterator iterator = this.trailingTexts.iterator();

               while(iterator.hasNext()) {
                  String trail = (String)iterator.next();
                  builder.append(trail);
               }
            } catch (Exception e) {
               e.printStackTrace();
            }

            return builder.toString();
         } else {
            return content;
         }
      }

      public final String appendAtSpaces(String content) {
         if (this.atSpans != null && !this.atSpans.isEmpty()) {
            SpannableStringBuilder builder = new SpannableStringBuilder(content);

            try {
               Iterator iterator = this.atSpans.iterator();

               while(iterator.hasNext()) {
                  Pair span = (Pair)iterator.next();
                  String marker = (String)span.first;
                  String text = "\u000b" + marker + "\u000b";

                  for(int i = 0; i < (Integer)span.second; ++i) {
                     builder.append(text).append(" ");
                  }
               }
            } catch (Exception e) {
               e.printStackTrace();
            }

            return builder.toString();
         } else {
            return content;
         }
      }
   }

   /**
    * Re-reads the translation setting of the chat after it changed.
    */
   public void refreshChatTranslate(String userUid, String chatId) {
      updateTranslateSetting(chatId, userUid);
   }

   // ---- The chat screen's entry points (ChatActivity) ----

   /** Translates a received text message of the chat with the user's setting for it. */
   public void translate(String userUid, String chatId, MsgBean message, boolean force, boolean checkRemote) {
      translateMessage(userUid, chatId, message, force, checkRemote);
   }

   /** The user changed the chat's auto-translate setting: it is read again. */
   public void onSettingChanged(String userUid, String chatId) {
      updateTranslateSetting(userUid, chatId);
   }

   public void addCallback(TranslateCallback callback) {
      addListener(callback);
   }

   public void removeCallback(TranslateCallback callback) {
      removeListener(callback);
   }

   /** An outgoing text waits here (by fp) until translateSend has its translation. */
   public void putPending(String fp, MsgBean message) {
      cacheTask(fp, message);
   }

   /** Translates a pending outgoing text; once translated it is sent (markSendSuccess). */
   public void translateSend(String userUid, MsgBean message, TranslateEntity setting) {
      retranslate(userUid, message, setting);
   }

   /**
    * Starts translation for a signed-in user: drops the tasks left from a previous user and loads
    * the user's auto-translate setting for the dialog (empty: the user's own setting).
    */
   public void init(String userUid, String dialogId) {
      this.remoteTasks.clear();
      this.localTasks.clear();
      updateTranslateSetting(userUid, dialogId);
   }
}
