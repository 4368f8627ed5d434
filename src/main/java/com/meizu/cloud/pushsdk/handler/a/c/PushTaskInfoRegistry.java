package com.meizu.cloud.pushsdk.handler.a.c;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

// The tasks of the push messages, one per task id; a task not known yet starts empty.
public class PushTaskInfoRegistry {
   private static final PushTaskInfoRegistry instance = new PushTaskInfoRegistry();
   private final Map<String, PushTaskInfo> tasksById = Collections.synchronizedMap(new HashMap<String, PushTaskInfo>());

   public static PushTaskInfoRegistry a() {
      return instance;
   }

   public synchronized PushTaskInfo a(String taskId) {
      PushTaskInfo task = this.tasksById.get(taskId);
      if(task == null) {
         task = new PushTaskInfo(new JSONObject().toString(), null, null, null, null);
         this.tasksById.put(taskId, task);
      }
      return task;
   }
}
