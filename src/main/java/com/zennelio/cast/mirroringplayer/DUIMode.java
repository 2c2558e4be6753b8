/*
 * Shows a mode selection screen where the auto and manual buttons only swap the images of the two
 * choices. The choice is not stored or passed anywhere. A separate button opens GHeProcess, and
 * the back arrow and home item return to the previous screen.
 */
package com.zennelio.cast.mirroringplayer;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class DUIMode extends AppCompatActivity {
    private ImageView backArrow;
    private LinearLayout othersButton;
    private LinearLayout autoModeButton;
    private LinearLayout manualModeButton;
    private ImageView manualImage;
    private ImageView autoImage;

    /**
     * Only view setup and click listeners happen here. No mode is shown as selected until the user
     * taps one.
     */
    @SuppressLint({"RestrictedApi"})
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dui_modeactivity);
        this.othersButton = findViewById(R.id.btnothers);
        this.autoModeButton = findViewById(R.id.automode);
        this.manualModeButton = findViewById(R.id.manualmode);
        this.autoImage = findViewById(R.id.autoimg);
        this.manualImage = findViewById(R.id.manualimg);
        this.backArrow =  findViewById(R.id.back_arrow);
        TextView tv = findViewById(R.id.linksdsn);
        SpannableString spanString = new SpannableString("Next");
        spanString.setSpan(new UnderlineSpan(), 0, spanString.length(), 0);
        tv.setText(spanString);
        // Selecting auto gives it the selected background and check image, and clears the manual
        // image.
        this.autoModeButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                DUIMode.this.autoImage.setBackgroundResource(R.drawable.mode_auto_selected);
                DUIMode.this.autoImage.setImageResource(R.drawable.ic_action_makr);
                DUIMode.this.manualImage.setBackgroundResource(R.drawable.mode_manual_unselected);
                DUIMode.this.manualImage.setImageResource(android.R.color.transparent);

            }
        });
        // Mirror of the auto listener: manual is marked and auto is cleared.
        this.manualModeButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                DUIMode.this.autoImage.setBackgroundResource(R.drawable.mode_auto_unselected);
                DUIMode.this.autoImage.setImageResource(android.R.color.transparent);
                DUIMode.this.manualImage.setBackgroundResource(R.drawable.mode_manual_selected);
                DUIMode.this.manualImage.setImageResource(R.drawable.ic_action_makr);
            }
        });
        // Opens the next screen with no extras, so the mode chosen here is not passed on.
        this.othersButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                DUIMode.this.startActivity(new Intent(DUIMode.this, GHeProcess.class));
            }
        });
        this.backArrow.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                DUIMode.this.onBackPressed();
            }
        });
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The home item behaves like the back arrow, then falls through to the superclass.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
