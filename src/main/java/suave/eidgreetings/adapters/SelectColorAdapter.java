/*
 * Shows a list of named colours in a RecyclerView inside a dialog, with a tick on the row that was
 * selected when the adapter was built. Each row shows the colour's name and a swatch. Tapping a
 * row passes its index straight to the given Spinner's setSelection and closes the dialog, so the
 * order of the colour list must match the order of the spinner's entries.
 */
package suave.eidgreetings.adapters;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import suave.eidgreetings.R;
import suave.eidgreetings.helper.ColourInfo;

public class SelectColorAdapter extends RecyclerView.Adapter<SelectColorAdapter.ViewHolder> {
    private ArrayList<ColourInfo> list;
    /**
     * The row that gets the tick; it is fixed at construction and not updated on tap, because a
     * tap closes the dialog.
     */
    int selectedPosition;
    Spinner spinner;
    Dialog dialog;

    public SelectColorAdapter(ArrayList<ColourInfo> list, Context context, int selectedPosition, Spinner spinner, Dialog dialog) {

        this.list = list;
        this.selectedPosition = selectedPosition;
        this.spinner = spinner;
        this.dialog = dialog;

    }

    @Override
    public SelectColorAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.color_item, parent, false);

        return new SelectColorAdapter.ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(final SelectColorAdapter.ViewHolder holder, final int position) {

        holder.tvSubCat.setText(list.get(position).getColorName());
        // getColor is used as a resource id for the swatch background, not as a raw colour value.
        holder.ivColor.setBackgroundResource(list.get(position).getColor());

        if (position == selectedPosition) {
            holder.ivtick.setBackgroundResource(R.drawable.tick);
        } else {
            // Clearing the background with 0 matters because rows are recycled; without it, a
            // reused row would keep the tick from an earlier position.
            holder.ivtick.setBackgroundResource(0);
        }


        holder.llMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the position captured when the row was bound, which maps one to one onto
                // the spinner's entries.
                spinner.setSelection(position);
                // The isShowing check skips dismiss when the dialog has already closed, for
                // example after a second quick tap.
                if (dialog.isShowing())
                    dialog.dismiss();
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tvSubCat;
        public LinearLayout llMain;
        public ImageView ivtick;
        public ImageView ivColor;

        public ViewHolder(View v) {
            super(v);

            // Each view is looked up once per inflated row, so later binds reuse these references.
            llMain = (LinearLayout) v.findViewById(R.id.llMain);
            tvSubCat = (TextView) v.findViewById(R.id.tvSubCat);
            ivtick = (ImageView) v.findViewById(R.id.ivtick);
            ivColor = (ImageView) v.findViewById(R.id.ivColor);
        }


    }


}
