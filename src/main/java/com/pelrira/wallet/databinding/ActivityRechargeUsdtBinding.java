/*
 * Inflates activity_recharge_usdt and binds its title bar, an image view and five text views by
 * id, holding them as final references that a caller reads after one inflate call.
 */
package com.pelrira.wallet.databinding;

import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.hjq.bar.TitleBar;

import com.pelrira.wallet.R;

/** The view binding of layout activity_recharge_usdt, as the view-binding plugin writes it: one field for each view with an id. */
public final class ActivityRechargeUsdtBinding implements ViewBinding {

    public final LinearLayout rootView;

    public final TitleBar titleBar;
    public final ImageView imgQrCode;
    public final TextView addressText;
    public final TextView minAmountText;
    public final TextView tvCopyAddress;
    public final TextView tvSaveQRPicture;
    public final TextView tvSubmit;

    private ActivityRechargeUsdtBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.titleBar = rootView.findViewById(R.id.title_bar);
        this.imgQrCode = rootView.findViewById(R.id.img_qr_code);
        // Two fields are named differently from their ids: addressText reads tv_address and
        // minAmountText reads tv_min_amount, so search by the id when matching them to the layout
        // file.
        this.addressText = rootView.findViewById(R.id.tv_address);
        this.minAmountText = rootView.findViewById(R.id.tv_min_amount);
        this.tvCopyAddress = rootView.findViewById(R.id.tv_copy_address);
        this.tvSaveQRPicture = rootView.findViewById(R.id.tv_save_qr_picture);
        this.tvSubmit = rootView.findViewById(R.id.tv_submit);
    }

    public static ActivityRechargeUsdtBinding inflate(LayoutInflater inflater) {
        // Uses a null parent and attachToRoot false, so the returned root is not attached anywhere
        // and the caller decides where it goes.
        return new ActivityRechargeUsdtBinding((LinearLayout) inflater.inflate(R.layout.activity_recharge_usdt, null, false));
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
