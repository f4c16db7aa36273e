/*
 * Shows a list of plan rows in which exactly one row is selected. The adapter keeps the selected
 * index. Tapping a row stores that row's position and rebinds every row, so the old row loses its
 * highlight and the new one gains it, along with a scale animation.
 */
package com.dalnenia.nunchee.fx.commerce.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.dalnenia.nunchee.fx.commerce.R;
import com.dalnenia.nunchee.fx.commerce.configuration.SecondFXCommerceConfiguration;
import com.dalnenia.nunchee.fx.commerce.viewHolders.ProductViewHolder;
import com.dalnenia.nunchee.fx.core.datamodels.fxcommerce.FXCommerceProducts;

import java.util.List;

public class PlanRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private final List<FXCommerceProducts> products;
    private int currentPosition;
    private final SecondFXCommerceConfiguration secondFXCommerceConfiguration;
    private Animation scale;
    private final Context context;

    public PlanRecyclerAdapter(Context context, List<FXCommerceProducts> products, SecondFXCommerceConfiguration secondFXCommerceConfiguration) {
        this.products = products;
        this.secondFXCommerceConfiguration=secondFXCommerceConfiguration;
        // Selection starts on the first row, before any row is bound.
        selectedItem(0);
        scale = AnimationUtils.loadAnimation(context, R.anim.scale);
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_plan, parent, false);

        return new ProductViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the holder's position at tap time rather than the bound position, which
                // can be stale if rows have moved. For example, tapping row 2 while row 0 is
                // selected sets the index to 2; the rebind then draws row 0 unselected and row 2
                // selected and scaled.
                selectedItem(holder.getAdapterPosition());
                notifyDataSetChanged();
            }
        });
        ((ProductViewHolder) holder).bind(context,secondFXCommerceConfiguration,position==currentPosition,products.get(position));
        if(currentPosition==position) holder.itemView.setAnimation(scale);
    }

    @Override
    public int getItemCount() {
       // A null list counts as empty.
       return products == null ? 0 : products.size();
    }

    public void selectedItem(int position) {
        currentPosition = position;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

}
