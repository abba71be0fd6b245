/*
 * Shows a list of key/value properties as rows of a RecyclerView. onCreateViewHolder inflates a
 * row layout, Holder binds its two text views through ButterKnife, and onBindViewHolder fills them
 * from the property at that position. The list is kept by reference, so changes the caller makes
 * to it appear once the adapter is notified.
 */
package com.solvero.tracer.ui.activity.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solvero.tracer.R;
import com.solvero.tracer.data.Property;

import java.util.List;

public class CodeInfoRecyclerAdapter extends RecyclerView.Adapter<CodeInfoRecyclerAdapter.Holder> {
    private List<Property> properties;

    public CodeInfoRecyclerAdapter(List<Property> properties) {
        this.properties = properties;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.code_info_view_recycler_item, parent, false);
        return new Holder(view);
    }


    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Property p = properties.get(position);
        holder.key.setText(p.getKey());
        // The value is replaced by the fixed substitute text only when both key and value are "C".
        // For example, key "C" with value "C" shows the substitute, key "C" with value "5" shows
        // "5", and any other key shows its value unchanged. A null key throws here.
        if (p.getKey().equals("C")) {
            holder.val.setText(p.getVal().equals("C") ? "见外包装" : p.getVal());
        } else {
            holder.val.setText(p.getVal());
        }
    }

    @Override
    public int getItemCount() {
        return properties.size();
    }

    /**
     * The fields are package-visible so that the binder can assign them.
     */
    class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.ci_recycler_item_key)
        TextView key;
        @BindView(R.id.ci_recycler_item_value)
        TextView val;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
