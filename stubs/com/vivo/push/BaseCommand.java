// Stand-in for the vivo push SDK's command base: a command code, the package it belongs to, and its fields, written
// to and read from an Intent's extras. Subclasses write their fields in writeTo/readFrom, or in c/d under the shrunk names.
package com.vivo.push;

import android.content.Intent;
import android.os.Bundle;

public abstract class BaseCommand {
    public static final String EXTRA_COMMAND = "command";
    public static final String EXTRA_PACKAGE = "client_pkgname";
    private final int commandType;
    private String packageName;
    private PacketData packet;

    public BaseCommand(int commandType) {
        this.commandType = commandType;
    }

    public final int getCommandType() {
        return commandType;
    }

    public final String getPackageName() {
        return packageName;
    }

    public final void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public boolean isSdkCommand() {
        return true;
    }

    public boolean isAckCommand() {
        return false;
    }

    public final void setPacket(PacketData packet) {
        this.packet = packet;
        write(packet);
    }

    public final PacketData getPacket() {
        return packet;
    }

    public void writeTo(PacketData packetData) {
    }

    public void readFrom(PacketData packetData) {
    }

    public void c(a_2 data) {
        writeTo(data);
    }

    public void d(a_2 data) {
        readFrom(data);
    }

    private void write(PacketData packetData) {
        packetData.put(EXTRA_COMMAND, commandType);
        packetData.put(EXTRA_PACKAGE, packageName);
        c(packetData instanceof a_2 ? (a_2) packetData : new a_2(packetData.getPayload()));
    }

    public final void writeExtras(Intent intent) {
        Bundle extras = new Bundle();
        write(new a_2(extras));
        intent.putExtras(extras);
    }

    public final void writeToIntent(Intent intent) {
        writeExtras(intent);
    }

    /** Reads the fields a push Intent carries, as the SDK's receiver does. */
    public final void readFromIntent(Intent intent) {
        a_2 data = new a_2(intent.getExtras());
        if (packageName == null) {
            packageName = data.getString(EXTRA_PACKAGE);
        }
        d(data);
    }
}
