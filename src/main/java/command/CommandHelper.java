package command;

import java.util.ArrayList;

// Request helpers: one user id as the id list the IM user queries take.
public final class CommandHelper {
    private CommandHelper() {
    }

    public static ArrayList<String> toUserList(String userId) {
        ArrayList<String> list = new ArrayList<>();
        list.add(userId);
        return list;
    }
}
