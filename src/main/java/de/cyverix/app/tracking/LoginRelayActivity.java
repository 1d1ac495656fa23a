/*
 * Lets the user choose which person of a relay participant to log in as. onCreate reads the
 * participant id from the intent, starts a SplitsAsyncTask for it with this activity as loader,
 * wires the apply button and preloads a checkmark image. onSplitResultsLoaded adds one tappable
 * row per SplitResult, and tapping keeps at most one row selected in selectedUserItem and
 * selectedSplitResult. Apply with a selection stores a Login and opens the next screen; without
 * one it shows a toast.
 */
package de.cyverix.app.tracking;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import de.cyverix.app.common.AppConstants;
import de.cyverix.app.common.AppUtils;
import de.cyverix.app.common.MeetingBaseActivity;
import de.cyverix.app.common.SimpleTarget;
import de.cyverix.app.common.dom.I18N;
import de.cyverix.app.common.dom.SplitResult;
import de.cyverix.app.common.dom.TrackingModule;
import de.cyverix.app.common.task.api.SplitsAsyncTask;
import de.cyverix.app.common.widget.MikaTextView;
import de.cyverix.app.databinding.ActivityLoginRelayBinding;
import de.cyverix.app.databinding.ToolbarBinding;
import de.cyverix.app.realm.dom.Login;
import de.cyverix.app.tracking.tutorial.TutorialActivity;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class LoginRelayActivity extends MeetingBaseActivity
        implements SplitsAsyncTask.MultiSplitResultsLoader {

    /**
     * Converted from dp to pixels once, when the class is loaded.
     */
    public static final int LIST_ITEM_HEIGHT = AppUtils.convertDpToPixel(50);
    public static final int LIST_ITEM_PADDING = AppUtils.convertDpToPixel(12);
    public static final int LIST_ITEM_MARGINE_BOTTOM = AppUtils.convertDpToPixel(1);

    public ActivityLoginRelayBinding binding;
    public ToolbarBinding toolbarBinding;

    public TrackingModule module;
    /**
     * The selected row and selectedSplitResult below are set and cleared together by the row
     * listener, so both are null or both set.
     */
    public TextView selectedUserItem;
    public SplitResult selectedSplitResult;
    public String participantId;
    /**
     * Stays null until the image load succeeds; a row selected before then, or after a failed
     * load, shows no marker.
     */
    public Drawable checkMarker;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflate the View (binding) for this Activity...
        binding = ActivityLoginRelayBinding.inflate(getLayoutInflater());
        // The View's root has to be set as content-view of this Activity...
        setContentView(binding.getRoot());

        toolbarBinding = ToolbarBinding.bind(binding.mainScreen);
        setSupportActionBar(toolbarBinding.toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        module = (TrackingModule) getMeetingConfig().getModuleByName(moduleName);
        initNavigationDrawer();

        // Extract data from intent / prevoius activity...
        if (getIntent().getExtras() != null) {
            participantId = getIntent().getExtras().getString(AppConstants.INTENT_KEY_PARTICIPANT_ID);
        }

        SplitsAsyncTask task = SplitsAsyncTask.createForMultiLoaderWithNoFilter(this, this);
        task.execute(new String[] { participantId });

        binding.loginRelayApplyButton.setOnClickListener(v -> {
            // Apply only proceeds with a selection, which is the precondition of
            // openTrackingScreen.
            if (selectedSplitResult != null) {
                openTrackingScreen();
            } else {
                AppUtils.showToast(this,
                        getI18Nstring(I18N.Key.TRACKING_LOGIN_RELAY_FAILED),
                        Toast.LENGTH_LONG);
            }
        });

        String imgCheckUrl =
                AppUtils.getImageUrl(module.getAssets().getImgCheckmark());
        if (StringUtils.isNotBlank(imgCheckUrl)) {
            // Only onBitmapLoaded is overridden, so a failed load leaves checkMarker null.
            SimpleTarget checkBoxTarget = new SimpleTarget(imgCheckUrl, this) {
                @Override public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    checkMarker = new BitmapDrawable(getResources(), bitmap);
                }
            };

            // Protect for GC , since Picasso is using WeakReferences...
            binding.loginRelayApplyButton.setTag(checkBoxTarget);
            Picasso.with(this).load(imgCheckUrl).into(checkBoxTarget);
        }



        initTheme();
    }

    /**
     * Toolbar background uses the same color index as the main screen.
     */
    private void initTheme() {
        binding.mainScreen.setBackgroundColor(
                module.getColor(3, Color.LTGRAY));

        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(
                module.getColor(3, Color.LTGRAY)));
        toolbarBinding.toolbarTitle.setText(
                getI18Nstring(module.getCaptionTile(), "*** RelayLogin ***"));
        toolbarBinding.toolbarTitle.setTextColor(
                module.getColor(4, Color.DKGRAY));

        // Button-Text
        binding.loginRelayApplyButton.setText(getI18Nstring(I18N.Key.TRACKING_LOGIN_RELAY_BUTTON));
        binding.loginRelayApplyButton.setTextColor(
                module.getColor(4, Color.DKGRAY));

        // Link-Text
        binding.loginRelayHelpLink.setText(getI18Nstring(I18N.Key.TRACKING_LOGIN_RELAY_HELP_TEXT));
        binding.loginRelayHelpLink.setTextColor(
                module.getColor(4, Color.DKGRAY));
        // Paint underline...
        binding.loginRelayHelpLink.setPaintFlags(
                binding.loginRelayHelpLink.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // Listener for help-link...
        binding.loginRelayHelpLink.setOnClickListener(v2 -> startActivity(
                new Intent(Intent.ACTION_VIEW, Uri.parse(
                        getI18Nstring(I18N.Key.TRACKING_LOGIN_RELAY_HELP_URL)))));

        // Introduction to relay...
        binding.loginRelayIntroductionText.setTextColor(
                module.getColor(4, Color.DKGRAY));

        setStatusBarColor(module.getColor(28,
                Color.LTGRAY),
                module.getLightStatusbar());
    }

    /**
     * Person id and event key come from the selected split, the participant id from the intent.
     * Unlike LoginActivity, no tutorial-screen check is made before choosing the next screen.
     */
    private void openTrackingScreen() {
        Login login = new Login();
        login.setMeetingId(getMeetingId());
        login.setParticipantId(participantId);
        login.setPersonId(selectedSplitResult.getIdPerson());
        login.setEventKey(selectedSplitResult.getEventKey());
        login.setTutorialDisabled(false);
        loginStorage.store(login);
        Log.i("MIKA-PRL-527", String.format("Logged in Participant: '%s'; Person: '%s'",
                participantId, selectedSplitResult.getIdPerson()));

        Intent i = new Intent(this,
                login.isTutorialDisabled() ? TrackingActivity.class : TutorialActivity.class);
        i.putExtra(AppConstants.INTENT_KEY_MODULE_NAME,
                getMeetingConfig().getFirstModuleNameByType("tracking"));
        i.putExtra(AppConstants.INTENT_KEY_PARTICIPANT_ID, participantId);
        startActivity(i);

        // finish removes this screen from the back stack so Back does not return to the selection.
        finish();
    }

    @Override
    public void onSplitResultsLoaded(List<SplitResult> splitResults) {
        // Ends up as the last result's display name; an empty list leaves "" and the intro text is
        // formatted with it.
        String displayName = "";

        for (SplitResult sr : splitResults) {
            displayName = sr.getDisplayName();

            MikaTextView text = new MikaTextView(LoginRelayActivity.this);
            // Rows show first and last name; a null part prints as "null".
            text.setText(String.format("%s %s", sr.getFirstname(), sr.getLastname()));
            text.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LIST_ITEM_HEIGHT));
            ((LinearLayout.LayoutParams) text.getLayoutParams())
                    .setMargins(0, 0, 0, LIST_ITEM_MARGINE_BOTTOM);
            text.setGravity(Gravity.LEFT | Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            text.setBackgroundColor(Color.WHITE);
            text.setTypeface(text.getTypeface(), Typeface.BOLD);
            text.setPadding(LIST_ITEM_PADDING, LIST_ITEM_PADDING, LIST_ITEM_PADDING,
                    LIST_ITEM_PADDING);
            // Each row captures its own SplitResult. Tapping with nothing selected selects the
            // row; tapping the selected row clears it; tapping another row clears the old marker
            // and selects the new one.
            text.setOnClickListener(v -> {
                TextView selected = (TextView) v;

                if  (selectedUserItem != null){
                    boolean wasTheSame = selectedUserItem == selected;

                    // Remove marker from and unset member var for any previously selected item.
                    selectedUserItem.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    selectedUserItem = null;
                    selectedSplitResult = null;

                    if (wasTheSame) {
                        // Same list-item was selected again. Simply unselect item an exit listener!
                        return; // exit early...
                    }
                }

                selectedUserItem = selected;
                selectedSplitResult = sr;
                // Places checkMarker at the end side of the text; when it is still null no marker
                // appears, but the row is selected.
                selected.setCompoundDrawablesWithIntrinsicBounds(null, null, checkMarker, null);
            });

            // Rows are appended in result order to the existing list.
            binding.loginRelayUserList.addView(text);
        }
        // The I18N text is used as a format string with the display name as its argument.
        binding.loginRelayIntroductionText.setText(String.format(
                getI18Nstring(I18N.Key.TRACKING_LOGIN_RELAY_TEXT), displayName));
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        if (participantId != null) {
            // Stored with putSerializable but read back with getString, which works because the
            // stored value is a String.
            outState.putSerializable(AppConstants.INTENT_KEY_PARTICIPANT_ID, participantId);
        }
        super.onSaveInstanceState(outState);
    }

    @Override public void onRestoreInstanceState(Bundle savedInstanceState) {
        // Runs after onCreate, so the task already used the intent's id; the restored value only
        // matters for a later openTrackingScreen.
        participantId = savedInstanceState.getString(AppConstants.INTENT_KEY_PARTICIPANT_ID);
        super.onRestoreInstanceState(savedInstanceState);
    }


    @Override
    public String getScreenName() {
        return "LoginRelay";
    }

    @Override
    public void initNavigationIcons() {
        // Uses color index 1, unlike LoginActivity's index 29.
        initNavigationIcons(module.getColor(1,
                Color.BLACK));
    }
}
