/*
 * Shows an editable list of fee rows, each with a fee field, a months field and an add or remove
 * button, and writes every edit straight back into the caller's list. The adapter keeps the list
 * it was given rather than making a new one, so getItems hands back the same objects the text
 * watchers have been updating. Row 0 always carries the add icon and appends a new entry. Every
 * other row carries the remove icon and deletes its own entry, after which the whole list is
 * rebound.
 */
package com.norvirex.norvirex.booking;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norvirex.android.util.AppUtils;
import com.norvirex.android.view.EditText;
import com.norvirex.android.view.SquaredImageView;
import com.norvirex.norvirex.model.AcademyFeesModel;
import com.norvirex.jcc.R;

import com.orhanobut.logger.Logger;
import java.util.ArrayList;

public class AcademyFeesAdapter extends RecyclerView.Adapter<AcademyFeesAdapter.AcademyFeesViewHolder> {

    private LayoutInflater inflater;
    /**
     * Shared with the caller: the constructor stores the passed reference and getItems returns it,
     * so edits made through the rows are visible to whoever built the adapter.
     */
    private ArrayList<AcademyFeesModel> items;

    public AcademyFeesAdapter(Context context, ArrayList<AcademyFeesModel> dataItems) {
        inflater = LayoutInflater.from(context);
        items = dataItems;
    }

    class AcademyFeesViewHolder extends RecyclerView.ViewHolder {

        protected SquaredImageView addButton;
        protected EditText feesEdit;
        protected EditText monthsEdit;

        public AcademyFeesViewHolder(View itemView) {
            super(itemView);
            addButton = (SquaredImageView) itemView.findViewById(R.id.ivAdd);
            feesEdit = (EditText) itemView.findViewById(R.id.edtFees);
            monthsEdit = (EditText) itemView.findViewById(R.id.edtMonths);

            // Attached once per holder, so when the holder is recycled the same watcher keeps
            // writing into whichever row the holder is bound to at the time of the edit.
            feesEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Empty text stores 0 instead of parsing, so typing "1500" stores 1500 and
                    // clearing the field stores 0. Because bindHolder fills the field with
                    // setText, this also fires during binding and writes the bound value back into
                    // the model.
                    if (!AppUtils.isEmpty(feesEdit.getText().toString())) {
                        items.get(getAdapterPosition()).setPrice(Integer.parseInt((feesEdit.getText().toString())));
                    } else {
                        items.get(getAdapterPosition()).setPrice(0);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            // Mirrors the fee watcher for the months field, with the same rule that empty means 0.
            monthsEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (!AppUtils.isEmpty(monthsEdit.getText().toString())) {
                        items.get(getAdapterPosition()).setMonths(Integer.parseInt(monthsEdit.getText().toString()));
                    } else {
                        items.get(getAdapterPosition()).setMonths(0);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            // The first row adds a new fee entry, every other row removes itself
            addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, not captured at bind time, so after
                    // earlier removals have shifted rows the click still acts on the row the user
                    // tapped.
                    if (getAdapterPosition() == 0) {
                        items.add(new AcademyFeesModel(1200, 3));
                        // The new entry is built from the fixed values 1200 and 3 and goes to the
                        // end of the list.
                        notifyDataSetChanged();
                    } else {
                        items.remove(getAdapterPosition());
                        // A full rebind refreshes every row's fields and icons after the positions
                        // below the removed row shift up by one.
                        notifyDataSetChanged();
                    }
                }
            });

        }
    }

    @Override
    public void onBindViewHolder(AcademyFeesViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }



    public ArrayList<AcademyFeesModel> getItems() {
        return items;
    }

    @Override
    public AcademyFeesViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolder(viewGroup, i);
    }

    /**
     * Inflates with attachToRoot false because RecyclerView attaches item views itself.
     */
    public AcademyFeesViewHolder createHolder(ViewGroup viewGroup, int i) {
        AcademyFeesViewHolder singleItem;
        View view = inflater.inflate(R.layout.raw_academy_fees, viewGroup, false);
        singleItem = new AcademyFeesViewHolder(view);
        return singleItem;
    }

    public void bindHolder(AcademyFeesViewHolder holder, int i) {
        // Only position 0 gets the add icon, which must stay in step with the click handler in the
        // holder, since that also branches on position 0.
        if (i == 0) {
            holder.addButton.setImageResource(R.drawable.add_fees_button);
        } else {
            holder.addButton.setImageResource(R.drawable.subtract_fees_button);
        }
        holder.feesEdit.setText("" + items.get(i).getPrice());
        holder.monthsEdit.setText("" + items.get(i).getMonths());
        Logger.d("print", "yes");
    }
}
