package walletmodel;

import com.pelrira.wallet.R;

/** Kinds of receiving account: the server code, the label shown and the icon. */
public enum PaymentType {
    BANK("bank", "Bank card", R.drawable.wallet_ic_bank),
    E_WALLET("qrcode", "E-wallet", R.drawable.wallet_ic_ewallet),
    ACCOUNT_NUMBER("account", "Account number", R.drawable.wallet_ic_account);

    public final String type;
    public final String label;
    public final int icon;

    PaymentType(String type, String label, int icon) {
        this.type = type;
        this.label = label;
        this.icon = icon;
    }
}
