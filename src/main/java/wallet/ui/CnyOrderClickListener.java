/*
 * Click handler for a CNY order row that opens one of two screens, depending on the mode given at
 * construction. Mode 0 starts BuyCnyActivity from the adapter's optional fragment and passes the
 * whole order bean as an extra. Any other mode starts CnSaleOrderDetailActivity from the adapter's
 * context and passes only the order id.
 */
package wallet.ui;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import apkmanager.stringen.v1.StringUnscrambler;

import com.pelrira.wallet.adapter.CnyOrderAdapter;
import com.pelrira.wallet.model.CnyOrderBean;
import com.pelrira.wallet.page.transaction.BuyCnyActivity;
import com.pelrira.wallet.page.transaction.CnSaleOrderDetailActivity;

import wallet.ui.handlers.OptionalFragmentCallback;

public final class CnyOrderClickListener implements View.OnClickListener {
    public final int mode;
    public final CnyOrderAdapter adapter;
    public final CnyOrderBean bean;

    public CnyOrderClickListener(CnyOrderAdapter adapter, CnyOrderBean cnyOrderBean, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.bean = cnyOrderBean;
    }

    @Override
    public void onClick(View view) {
        int mode = this.mode;
        CnyOrderBean bean = this.bean;
        CnyOrderAdapter adapter = this.adapter;
        // mode 0 opens the buy page, any other mode opens the sale order detail
        switch (mode){

            case 0:
                OptionalFragmentCallback callback = adapter.madeOptionalHandler;
                // When the adapter has no fragment handler, a mode-0 click does nothing at all.
                if(callback!=null){
                    Fragment frag = callback.fragment;
                    Intent intent = new Intent(frag.getActivity(), BuyCnyActivity.class);

                    // putExtra accepts the bean itself, so CnyOrderBean travels as a Serializable
                    // or Parcelable extra and the buy page receives all its fields.
                    intent.putExtra(
                            StringUnscrambler.unscramble(
                                    ""
                            ).intern(),  bean
                    );
                    frag.startActivity(intent);
                }
                break;

            default:
                Intent intent= new Intent(
                        adapter.getContext(),
                        CnSaleOrderDetailActivity.class
                );

                // Only the id is passed, so the detail screen gets no other order data through
                // this intent and has to obtain it from the id.
                intent.putExtra(
                        StringUnscrambler.unscramble(""
                        ).intern(),
                        bean.getId());
                adapter.getContext().startActivity(intent);
                break;
        }



    }
}
