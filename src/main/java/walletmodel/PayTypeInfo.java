package walletmodel;

import com.pelrira.wallet.R;

/** Ways to pay that the pay-type picker offers. */
public enum PayTypeInfo {
    BALANCE("Balance", R.drawable.wallet_ic_account),
    BANK_CARD("Bank card", R.drawable.wallet_ic_bank);

    public final String name;
    public final int icon;

    PayTypeInfo(String name, int icon) {
        this.name = name;
        this.icon = icon;
    }
}
