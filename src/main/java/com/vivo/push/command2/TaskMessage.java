/*
 * Command 20 that extends the id fields with a task id and an integer status. taskId uses -1 to
 * mean no task: it starts at -1, readFrom keeps the current value when the key is missing, and
 * getTaskIdString turns -1 into null.
 */
package com.vivo.push.command2;

import apkmanager.stringen.v1.StringUnscrambler;

import com.vivo.push.PacketData;

public final class TaskMessage extends MessageWithId {
    private int status;
    private long taskId = -1L;

    public TaskMessage() {
        super(20);
    }

    @Override
    public final void writeTo(PacketData packetData) {
        super.writeTo(packetData);
        packetData.put(StringUnscrambler._se_v1("").intern(), this.taskId);
        packetData.put(StringUnscrambler._se_v1("").intern(), this.status);
    }

    public final long getTaskId() {
        return this.taskId;
    }

    @Override
    public final void readFrom(PacketData packetData) {
        super.readFrom(packetData);
        this.taskId = packetData.getLong(StringUnscrambler._se_v1("").intern(), this.taskId);
        // A missing status reads as 0.
        this.status = packetData.getInt(StringUnscrambler._se_v1("").intern(), 0);
    }

    public final String getTaskIdString() {
        // For example, taskId 42 gives "42", while -1 gives null instead of "-1".
        if (this.taskId != -1L) {
            return String.valueOf(this.taskId);
        }
        return null;
    }

    @Override
    public final String toString() {
        return StringUnscrambler._se_v1("").intern();
    }
}
