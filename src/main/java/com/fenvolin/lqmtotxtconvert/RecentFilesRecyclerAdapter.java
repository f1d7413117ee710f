/*
 * Shows the host activity's convertedFiles array as a list of file names and offers rename and
 * delete on a long press. The adapter keeps no copy of the array: getItemCount and each bind read
 * the activity's current array. After a rename or delete confirms, activity.reloadFiles is called
 * to refresh what the list shows.
 */
package com.fenvolin.lqmtotxtconvert;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.documentfile.provider.DocumentFile;
import androidx.recyclerview.widget.RecyclerView;

public class RecentFilesRecyclerAdapter extends RecyclerView.Adapter<RecentFilesRecyclerAdapter.viewHolder> {
    MainActivity activity;
    public RecentFilesRecyclerAdapter(MainActivity activity){
        super();
        this.activity = activity;
    }
    @Override
    public viewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with no parent, so any layout params on the XML root are not applied
        // here. onBindViewHolder sets them itself.
        return new viewHolder(activity.getLayoutInflater().inflate(R.layout.recent_item, null));
    }

    @Override
    public void onBindViewHolder(viewHolder holder, int position) {
        // A null slot in the array still takes a row, shown as a blank entry with no long-press
        // action.
        if (activity.convertedFiles[position] != null) {
            holder.fileNameTextView.setText(activity.convertedFiles[position].getName());
            holder.itemView.setTag(activity.convertedFiles[position]);
            // Makes the row fill the list's width and wrap its height, because inflation gave it
            // no params of its own.
            holder.itemView.setLayoutParams(new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT));
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The tag set during bind tells the listener which file this row showed.
                    // Holders are reused, so the file is read when the press happens rather than
                    // captured at bind time.
                    final DocumentFile file = (DocumentFile) v.getTag();
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    // The order of this array fixes the index in onClick: 0 is rename and 1 is
                    // delete.
                    builder.setItems(new String[]{activity.getResources().getString(R.string.rename_file), activity.getResources().getString(R.string.delete_file)}, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {

                                case 0:
                                    renamePopup(file);
                                    break; // Rename selected


                                case 1:
                                    deletePopup(file);
                                    break; // Delete selected

                            }
                        }
                    });
                    AlertDialog dialog = builder.create();
                    dialog.show();
                    return false;
                }
            });
        } else {
            // Rows are recycled, so a blank row must clear the tag and listener left over from an
            // earlier file.
            holder.fileNameTextView.setText("");
            holder.itemView.setTag(null);
            holder.itemView.setOnLongClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        // A null array counts as zero rows, so the list can show before any files are loaded.
        if(activity.convertedFiles == null) return 0;
        return activity.convertedFiles.length;
    }


    public void renamePopup(final DocumentFile file){
        final EditText editText = new EditText(activity);
        new AlertDialog.Builder(activity).setTitle(R.string.rename_file).setView(editText).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Every ".txt" in the typed text is removed, then one ".txt" is added. "notes.txt"
                // stays "notes.txt", and "a.txt.b" becomes "a.b.txt".
                file.renameTo(editText.getText().toString().replace(".txt","") + ".txt");
                activity.reloadFiles();
            }
        }).setNegativeButton(android.R.string.cancel, null).setIcon(android.R.drawable.ic_dialog_alert).show();
    }

    public void deletePopup(final DocumentFile file) {
        new AlertDialog.Builder(activity).setTitle(R.string.delete_file).setMessage(R.string.delete_file_confirm).setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // reloadFiles runs whether or not the delete reports success.
                file.delete();
                activity.reloadFiles();
            }
        }).setNegativeButton(android.R.string.no, null).setIcon(android.R.drawable.ic_dialog_alert).show();
    }


    /**
     * Caches the title TextView so binding a row needs no view lookup.
     */
    class viewHolder extends RecyclerView.ViewHolder {

        TextView fileNameTextView;
        public viewHolder(View itemView) {
            super(itemView);
            fileNameTextView = itemView.findViewById(R.id.file_title_tv);
        }
    }
}
