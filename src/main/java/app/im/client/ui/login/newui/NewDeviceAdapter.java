/*
 * Adapts a list of login device records for a RecyclerView, inflating one row layout per item and
 * passing each LoginDeviceBean to AppHelper.bindLoginDeviceRow. NewDeviceManagementActivity sets
 * both fields right after construction. The adapter reads them without null checks, so they must
 * be set before the list is attached.
 */
package app.im.client.ui.login.newui;

import tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.login.ui.ProfileRowViewHolder;

import app.util4.AppHelper;

import com.chen.apilibrary.bean.LoginDeviceBean;

import java.util.ArrayList;

/**
 * 设备管理列表 Adapter，展示登录设备记录。
 */
public class NewDeviceAdapter extends RecyclerView.Adapter {

    /**
     * getItemCount and onBindViewHolder both read this list, so a change to its contents only
     * shows after RecyclerView is notified.
     */
    public ArrayList<LoginDeviceBean> devices;
    public NewDeviceManagementActivity activity;

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        View view = LayoutInflater.from(activity).inflate(R.layout.view_new_device_adapter, parent, false);
        return new ProfileRowViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ProfileRowViewHolder h = (ProfileRowViewHolder) holder;
        LoginDeviceBean device = devices.get(position);
        // 将登录设备信息绑定到行视图
        AppHelper.bindLoginDeviceRow(h.row, device, null);
    }

    @Override
    public final int getItemCount() {
        return devices.size();
    }
}
