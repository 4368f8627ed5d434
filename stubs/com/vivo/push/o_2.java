// Stand-in for the vivo push SDK's command base under its shrunk name (o_2): BaseCommand with a() = package, b() = code.
package com.vivo.push;

public abstract class o_2 extends BaseCommand {
    public o_2(int commandType) {
        super(commandType);
    }

    public final String a() {
        return getPackageName();
    }

    public final int b() {
        return getCommandType();
    }
}
