/*
 * Lists font names in a RecyclerView shown inside a dialog and puts a tick on the row that was
 * selected when the adapter was built. Tapping a row sets the given Spinner to the same index and
 * closes the dialog. The string array and the spinner's entries must therefore be in the same
 * order.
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

import suave.eidgreetings.R;

public class SelectFontAdapter extends RecyclerView.Adapter<SelectFontAdapter.ViewHolder> {
    private String[] list;
    /**
     * The row that gets the tick; it is set once in the constructor and not changed when a row is
     * tapped.
     */
    int selectedPosition;
    Spinner spinner;
    Dialog dialog;

    public SelectFontAdapter(String[] list, Context context, int selectedPosition, Spinner spinner, Dialog dialog) {

        this.list = list;
        this.selectedPosition = selectedPosition;
        this.spinner = spinner;
        this.dialog = dialog;

    }

    @Override
    public SelectFontAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.font_item, parent, false);

        return new SelectFontAdapter.ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(final SelectFontAdapter.ViewHolder holder, final int position) {

        // Only the name is shown; the text is not drawn in the font it names.
        holder.tvSubCat.setText(list[position]);

        if (position == selectedPosition) {
            holder.ivtick.setBackgroundResource(R.drawable.tick);
        } else {
            // Resource 0 clears the background so a recycled row does not keep a tick from another
            // position.
            holder.ivtick.setBackgroundResource(0);
        }


        holder.llMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The bound position goes straight to the spinner, for example tapping the third
                // row selects spinner index 2.
                spinner.setSelection(position);
                // The dialog is dismissed only while it is still showing, so a repeated tap does
                // nothing more.
                if (dialog.isShowing())
                    dialog.dismiss();
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.length;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tvSubCat;
        public LinearLayout llMain;
        public ImageView ivtick;

        public ViewHolder(View v) {
            super(v);

            // The views are looked up once per inflated row and kept for later binds.
            llMain = (LinearLayout) v.findViewById(R.id.llMain);
            tvSubCat = (TextView) v.findViewById(R.id.tvSubCat);
            ivtick = (ImageView) v.findViewById(R.id.ivtick);
        }


    }


}
