/*
 * Asks for a file name and a sound type, then reports both through a Message. The name field is
 * prefilled with the base name plus the chosen type label, and it follows the spinner as long as
 * the user has not edited it. Save puts the field's text in obj and the spinner position in arg1,
 * sends the message to its target and closes the dialog. Cancel only closes it.
 */
package app.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Message;
import android.text.Editable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.selnoria.birdssound.R;

import java.util.ArrayList;

public class FileSaveDialog extends Dialog {

    public String baseName;

    public ArrayList<String> types;
    public EditText filenameInput;
    public Spinner typeSpinner;
    /**
     * Index of the type whose label was last written into the name field. updateFilename compares
     * against it to detect user edits.
     */
    public int selectedTypeIndex;

    public Message resultMessage;
    public View.OnClickListener saveClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            resultMessage.obj = filenameInput.getText();
            resultMessage.arg1 = typeSpinner.getSelectedItemPosition();
            resultMessage.sendToTarget();
            dismiss();
        }
    };

    public View.OnClickListener cancelClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            dismiss();
        }
    };

    public FileSaveDialog(Context context, Resources resources, String baseName, Message resultMessage) {
        super(context);
        setContentView(R.layout.file_save);
        setTitle(resources.getString(R.string.file_save_title));

        types = new ArrayList<String>();
        types.add(resources.getString(R.string.type_music));
        types.add(resources.getString(R.string.type_alarm));
        types.add(resources.getString(R.string.type_notification));
        types.add(resources.getString(R.string.type_ringtone));

        filenameInput = findViewById(R.id.filename);

        this.baseName = baseName;

        ArrayAdapter<String> adapter

                = new ArrayAdapter<String>
                (context, android.R.layout.simple_spinner_item, types);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        typeSpinner = findViewById(R.id.ringtone_type);
        typeSpinner.setAdapter(adapter);

        // Starts on the fourth type. The first updateFilename call skips the edit check because
        // the field is still empty.
        typeSpinner.setSelection(3);
        selectedTypeIndex = 3;
        updateFilename(false);

        typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> av, View v, int pos, long id) {
                updateFilename(true);
            }

            public void onNothingSelected(AdapterView<?> av) {
            }
        });

        Button save = findViewById(R.id.save);
        save.setOnClickListener(saveClickListener);
        Button cancel = findViewById(R.id.cancel);
        cancel.setOnClickListener(cancelClickListener);

        this.resultMessage = resultMessage;
    }

    // Only replaces the name if the user has not edited the suggested one
    public final void updateFilename(boolean checkUserEdits) {
        if (checkUserEdits) {
            Editable inputFilename = filenameInput.getText();

            // With base name Robin and the previous type at index 3, the field must read exactly
            // "Robin " plus that label. Any other text counts as a user edit and is left alone.
            String old = baseName + " " + types.get(selectedTypeIndex);
            if (!old.contentEquals(inputFilename)) {
                return;
            }
        }

        int nextIndex = typeSpinner.getSelectedItemPosition();
        String type = types.get(nextIndex);

        filenameInput.setText(baseName + " " + type);
        // Recorded after writing, so the next spinner change compares against the label just
        // shown.
        selectedTypeIndex = typeSpinner.getSelectedItemPosition();
    }
}
