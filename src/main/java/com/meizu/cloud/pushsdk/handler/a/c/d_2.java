package com.meizu.cloud.pushsdk.handler.a.c;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

// The tasks of the push messages, one per task id; a task not known yet starts empty.
public class d_2 {
   private static final d_2 a = new d_2();
   private final Map<String, h_2> b = Collections.synchronizedMap(new HashMap<String, h_2>());

   public static d_2 a() {
      return a;
   }

   public synchronized h_2 a(String taskId) {
      h_2 task = this.b.get(taskId);
      if(task == null) {
         task = new h_2(new JSONObject().toString(), null, null, null, null);
         this.b.put(taskId, task);
      }
      return task;
   }
}
