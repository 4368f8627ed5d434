/*
 * Splits a TagCommand's tags and new tags into add and delete lists by prefix and records the
 * plain tags with PushClientManager. It then reports the result and posts AddTagsRunnable or
 * DeleteTagsRunnable on PushThreads.
 */
package com.vivo.push.action;

import android.content.Context;

import apkmanager.stringen.v1.StringUnscrambler;

import com.vivo.push.PushThreads;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签处理Task
 */
final class TagsTask extends BasePushTask {
    /**
     * A tag carrying neither prefix is dropped.
     */
    private static final String DEL_TAG_PREFIX = StringUnscrambler._se_v1("").intern();
    private static final String ADD_TAG_PREFIX = StringUnscrambler._se_v1("").intern();

    public TagsTask(com.vivo.push.command2.PushCommand pushCommand) {
        super(pushCommand);
    }

    /**
     * Both accessors return the same field, giving the posted runnables, which hold this task, its
     * context.
     */
    public static Context contextOf(TagsTask task) {
        return task.context;
    }

    public static Context appContextOf(TagsTask task) {
        return task.context;
    }

    @Override
    public final void process(com.vivo.push.command2.PushCommand pushCommand) {
        com.vivo.push.command2.TagCommand tagCommand = (com.vivo.push.command2.TagCommand) pushCommand;
        List<String> tags = tagCommand.getTags();
        List<String> newTags = tagCommand.getNewTags();
        ArrayList<String> addTags = new ArrayList<>();
        ArrayList<String> deleteTags = new ArrayList<>();
        ArrayList<String> addNewTags = new ArrayList<>();
        ArrayList<String> deleteNewTags = new ArrayList<>();
        // requestID holds the result code and commandID the request id.
        int requestID = tagCommand.getResultCode();
        String commandID = tagCommand.getRequestId();
        if (tags != null) {
            for (String tag : tags) {
                if (tag.startsWith(DEL_TAG_PREFIX)) {
                    // replace strips every occurrence of the prefix, not only the leading one, and
                    // the delete prefix is tested first.
                    deleteTags.add(tag.replace(DEL_TAG_PREFIX, ""));
                } else if (tag.startsWith(ADD_TAG_PREFIX)) {
                    addTags.add(tag.replace(ADD_TAG_PREFIX, ""));
                }
            }
        }
        if (newTags != null) {
            for (String newTag : newTags) {
                if (newTag.startsWith(DEL_TAG_PREFIX)) {
                    deleteNewTags.add(newTag.replace(DEL_TAG_PREFIX, ""));
                } else if (newTag.startsWith(ADD_TAG_PREFIX)) {
                    addNewTags.add(newTag.replace(ADD_TAG_PREFIX, ""));
                }
            }
        }
        // Example: two add-prefixed tags and one delete-prefixed new tag run both blocks, so
        // reportResult is called twice for one request id.
        if (addTags.size() > 0 || addNewTags.size() > 0) {
            if (addTags.size() > 0) {
                com.vivo.push.PushClientManager.getInstance().recordAddedTags(addTags);
            }
            // with new tags present the result is reported as 10000
            com.vivo.push.PushClientManager.getInstance().reportResult(tagCommand.getRequestId(), addNewTags.size() > 0 ? 10000 : requestID);
            PushThreads.post(new AddTagsRunnable(this, requestID, addTags, addNewTags, commandID));
        }
        if (deleteTags.size() > 0 || deleteNewTags.size() > 0) {
            // Deleted tags are recorded one by one and added ones as a list; new tags only go to
            // the runnables.
            if (deleteTags.size() > 0) {
                for (String deleteTag : deleteTags) {
                    com.vivo.push.PushClientManager.getInstance().recordDeletedTag(deleteTag);
                }
            }
            com.vivo.push.PushClientManager.getInstance().reportResult(tagCommand.getRequestId(), requestID);
            PushThreads.post(new DeleteTagsRunnable(this, requestID, deleteTags, deleteNewTags, commandID));
        }
    }
}
