/*
 * Shows the tracking login form, asking for a registration id and a last name, themed from the
 * tracking module's colors and texts. onCreate binds the layout, wires the login button to start a
 * LoginAsyncTask, applies the theme, then fills the fields from intent extras and clicks the
 * button, so an intent carrying both values logs in without user input. onLogInResult takes the
 * resulting RecordLocator and either hands relay entries to LoginRelayActivity or stores a Login,
 * optionally subscribes push topics and opens the tutorial or tracking screen. The help link opens
 * a URL or an in-app FAQ dialog.
 */
package de.cyverix.app.tracking;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;

import com.squareup.picasso.Picasso;

import de.cyverix.app.R;
import de.cyverix.app.common.AppConstants;
import de.cyverix.app.common.AppUtils;
import de.cyverix.app.common.MeetingBaseActivity;
import de.cyverix.app.common.dom.I18N;
import de.cyverix.app.common.dom.TrackingModule;
import de.cyverix.app.common.widget.MikaTextView;
import de.cyverix.app.databinding.ActivityLoginBinding;
import de.cyverix.app.databinding.ToolbarBinding;
import de.cyverix.app.push.AWSUtils;
import de.cyverix.app.push.MessageTypeEnum;
import de.cyverix.app.push.PushNotificationSetupHandler;
import de.cyverix.app.realm.dom.Login;
import de.cyverix.app.tracking.dom.RecordLocator;
import de.cyverix.app.tracking.task.api.LoginAsyncTask;
import de.cyverix.app.tracking.tutorial.TutorialActivity;

public class LoginActivity extends MeetingBaseActivity {

    /**
     * Created with the activity on the main thread; used to defer filling the FAQ dialog until
     * after it is shown.
     */
    public final Handler handler = new Handler();

    public ActivityLoginBinding binding;
    public ToolbarBinding toolbarBinding;

    /**
     * Set once in onCreate; onLogInResult, populateInfoDialog and initNavigationIcons read it and
     * need it non-null.
     */
    public TrackingModule module;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflate the View (binding) for this Activity...
        binding = ActivityLoginBinding.inflate(getLayoutInflater());
        // The View's root has to be set as content-view of this Activity...
        setContentView(binding.getRoot());

        // The toolbar layout is bound from inside mainScreen, so it shares the activity's view
        // tree.
        toolbarBinding = ToolbarBinding.bind(binding.mainScreen);
        setSupportActionBar(toolbarBinding.toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The cast throws ClassCastException if the module registered under moduleName is not a
        // TrackingModule.
        module = (TrackingModule) getMeetingConfig().getModuleByName(moduleName);
        initNavigationDrawer();

        // If either field is empty or only whitespace, the click returns without a message; for
        // example id "  " with last name "Smith" sends nothing.
        binding.loginButton.setOnClickListener(v -> {
            // check for mandatory fields...
            if (!StringUtils.isNotBlank(binding.loginRegistrationId.getText().toString()) ||
                !StringUtils.isNotBlank(binding.loginLastName.getText().toString())) {

                return; // exit local-listener
            }

            // ###
            // All fields set!
            // ###
            LoginAsyncTask task = new LoginAsyncTask(LoginActivity.this, getMeetingId(),
                            binding.loginRegistrationId.getText().toString(),
                            binding.loginLastName.getText().toString());
            // Every valid click starts a new task.
            task.execute();
        });

        // initTheme runs before loadIntentData, and the listener above is already set, so the
        // automatic click in loadIntentData finds a themed screen and a working handler.
        initTheme();
        loadIntentData();
    }

    /**
     * Looks the module up again into a local that shadows the field. Each getColor call passes an
     * index and, as second argument, a color to fall back on.
     */
    private void initTheme() {
        TrackingModule module = (TrackingModule)
                getMeetingConfig().getModuleByName(moduleName);

        // Main background color
        binding.mainScreen.setBackgroundColor(module.getColor(3,
                Color.LTGRAY));

        // Toolbar components...
        getSupportActionBar().setBackgroundDrawable(
                new ColorDrawable(module.getColor(28, Color.WHITE)));
        toolbarBinding.toolbarTitle.setText(
                getI18Nstring(module.getCaptionTile(), "*** Login ***"));
        toolbarBinding.toolbarTitle.setTextColor(
                module.getColor(30, Color.DKGRAY));

        binding.loginDescription.setTextColor(module.getColor(
                4, Color.BLACK));
        binding.loginDescription.setText(getI18Nstring(I18N.Key.TRACKING_LOGIN_TEXT));

        binding.loginDescriptionLink.setTextColor(module.getColor(
                4, Color.BLACK));
        binding.loginRegistrationId.setTextColor(module.getColor(
                7, Color.BLACK));
        binding.loginLastName.setTextColor(module.getColor(
                7, Color.BLACK));
        binding.loginRegistrationId.setBackgroundColor(module.getColor(
                5, Color.WHITE));
        binding.loginLastName.setBackgroundColor(module.getColor(
                5, Color.WHITE));

        binding.loginRegistrationId.setHintTextColor(module.getColor(
                8, -986896));
        binding.loginLastName.setHintTextColor(module.getColor(
                8, -986896));
        binding.loginRegistrationId.setHint(getI18Nstring(
                I18N.Key.TRACKING_PLACEHOLDER_REGID));
        binding.loginLastName.setHint(getI18Nstring(
                I18N.Key.TRACKING_PLACEHOLDER_LASTNAME));

        binding.loginButton.setText(getI18Nstring(I18N.Key.TRACKING_LOGIN_BUTTON));
        binding.loginButton.setTextColor(module.getColor(
                40, Color.DKGRAY));
        binding.loginButton.setBackgroundColor(module.getColor(
                38, Color.WHITE));

        // Init login help link/label...
        binding.loginDescriptionLink.setText(
                getI18Nstring(I18N.Key.TRACKING_HELP_REGID));
        // ORs the underline flag into the current flags so other paint flags are kept.
        binding.loginDescriptionLink.setPaintFlags(
                binding.loginDescriptionLink.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // Set listener for login help link/label...
        if (module.getContent().getLoginFaq() == null) {
            // Start default-FAQ via  external intent....
            binding.loginDescriptionLink.setOnClickListener(v2 -> startActivity(
                    new Intent(Intent.ACTION_VIEW, Uri.parse(
                            getI18Nstring(I18N.Key.TRACKING_HELP_REGID_URL)))));
        } else if (StringUtils.isNotBlank(
                module.getContent().getLoginFaq().getLink())) {

            // Start FAQ via its link using external intent....
            binding.loginDescriptionLink.setOnClickListener(v2 -> startActivity(
                    new Intent(Intent.ACTION_VIEW, Uri.parse(
                            getI18Nstring(module.getContent().getLoginFaq().getLink())))));
        } else {
            // Show FAQ info-dialog within app...
            binding.loginDescriptionLink.setOnClickListener(v2 -> showInfoDialog());
        }

        // The status bar uses the same color index as the toolbar background.
        setStatusBarColor(module.getColor(28,
                Color.LTGRAY),
                module.getLightStatusbar());
    }

    /**
     * Without extras, getStringExtra returns null, both fields end up empty and the click below
     * returns at the blank check, so no login is attempted.
     */
    private void loadIntentData() {
        // For automatic login...
        String lastname = getIntent().getStringExtra(AppConstants.INTENT_KEY_LOGIN_LASTNAME);
        String regId = getIntent().getStringExtra(AppConstants.INTENT_KEY_LOGIN_ID);
        binding.loginLastName.setText(lastname);
        binding.loginRegistrationId.setText(regId);
        binding.loginButton.callOnClick();
    }

    /**
     * A null locator means the login failed and only a toast is shown. A relay locator passes the
     * participant id to LoginRelayActivity and stores nothing; otherwise a Login is stored before
     * moving on.
     */
    public void onLogInResult(RecordLocator recordLocator) {
        if (recordLocator != null) {
            // getRelay returns a Boolean, so it is null-checked before unboxing to avoid a
            // NullPointerException.
            if (recordLocator.getRelay() != null && recordLocator.getRelay()) {
                Intent i = new Intent(this, LoginRelayActivity.class);
                i.putExtra(AppConstants.INTENT_KEY_MODULE_NAME,
                        getMeetingConfig().getFirstModuleNameByType("tracking"));
                i.putExtra(AppConstants.INTENT_KEY_PARTICIPANT_ID,
                        recordLocator.getIdParticipant());
                startActivity(i);
                finish();
            } else {
                Login login = new Login();
                login.setMeetingId(getMeetingId());
                login.setParticipantId(recordLocator.getIdParticipant());
                login.setPersonId(recordLocator.getIdPerson());
                login.setEventKey(recordLocator.getEventKey());
                // A fresh login starts with the tutorial enabled; this flag is read below to pick
                // the next screen.
                login.setTutorialDisabled(false);
                loginStorage.store(login);
                Log.i("MIKA-PRL-527", String.format("Logged in RecordLocator: %s ; Participant: %s",
                        recordLocator.getRecordLocator(), recordLocator.getIdParticipant()));

                // BooleanUtils.isTrue treats null as false, so push setup runs only when both the
                // stored favorites flag and the global participant-push flag are explicitly true.
                if (BooleanUtils.isTrue(
                        meetingStorage.isPushNotificationsFavoritesInUse()) &&
                        BooleanUtils.isTrue(getMeetingConfig().getGlobal().getParticipantPushEnabled())) {

                    // If this participant is stored as a favorite, its favorite topic is
                    // unsubscribed before the participant topic is subscribed.
                    if (favoritesStorage.isStored(recordLocator.getIdParticipant())) {
                        deSubscribePushNotifications(AWSUtils.getTopicNameForFavorite(
                                recordLocator.getIdMeeting(),
                                recordLocator.getIdParticipant()));
                    }

                    registerForParticipantPush(recordLocator.getIdParticipant(), recordLocator.getIdMeeting());
                }

                // With tutorial screens configured the flag picks TutorialActivity or
                // TrackingActivity; without them TrackingActivity opens directly. Every path calls
                // finish, so Back does not return to the login form.
                if (module.getContent().getTutorialScreens() != null) {
                    // Tutorial-Activity as intermediate screen only iff "Tutorial" is configured
                    Intent i = new Intent(this,
                            login.isTutorialDisabled() ? TrackingActivity.class : TutorialActivity.class);
                    i.putExtra(AppConstants.INTENT_KEY_MODULE_NAME,
                            getMeetingConfig().getFirstModuleNameByType("tracking"));
                    i.putExtra(AppConstants.INTENT_KEY_PARTICIPANT_ID,
                            recordLocator.getIdParticipant());
                    startActivity(i);
                    finish();
                } else {
                    Intent i = new Intent(this, TrackingActivity.class);
                    i.putExtra(AppConstants.INTENT_KEY_MODULE_NAME,
                            getMeetingConfig().getFirstModuleNameByType("tracking"));
                    i.putExtra(AppConstants.INTENT_KEY_PARTICIPANT_ID,
                            recordLocator.getIdParticipant());
                    startActivity(i);
                    finish();
                }
            }
        } else {
            Log.w("MIKA-PRL-527", "Login failed");
            AppUtils.showToast(this,
                getI18Nstring(I18N.Key.TRACKING_MESSAGE_CONTENT_LOGIN_FAILED),
                Toast.LENGTH_SHORT);
        }
    }

    /**
     * The Intent only carries parameters for the setup handler: the participant topic name, the
     * meeting id and the message type, which is favorite here as well.
     */
    private void registerForParticipantPush(String participantId, String meetingId) {
        Log.w("MIKA-PRL-527", "REGISTER PARTICIPANT");
        Intent intent = new Intent();
        intent.putExtra(PushNotificationSetupHandler.P_TOPIC_NAME,
                AWSUtils.getTopicNameForParticipant(meetingId, participantId));
        intent.putExtra(PushNotificationSetupHandler.P_MEETING_ID,
                meetingId);
        intent.putExtra(PushNotificationSetupHandler.P_MESSAGE_TYPE,
                MessageTypeEnum.favorite);
        getPushNotificationSetupHandler().setup(
                PushNotificationSetupHandler.Setup.SUBSCRIPTION,
                intent);
    }

    @Override
    public String getScreenName() {
        return "Login";
    }

    /**
     * Buttons are looked up after show(), once the dialog has built its views; content is filled
     * on a later main-loop pass through the handler.
     */
    private void showInfoDialog() {
        AlertDialog.Builder populateHtmlDialogBuilder = new AlertDialog.Builder(this);
        populateHtmlDialogBuilder.setView(R.layout.dialog_login);
        AlertDialog populateHtmlDialog = populateHtmlDialogBuilder.create();

        populateHtmlDialog.show();
        populateHtmlDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLACK);
        populateHtmlDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLACK);

        handler.post(() -> populateInfoDialog(populateHtmlDialog));
    }

    /**
     * Must only run when getLoginFaq() is non-null, which the blank-link branch of initTheme
     * ensures.
     */
    public void populateInfoDialog(AlertDialog populateHtmlDialog) {
        // Init FAQ-Dialog... Headline...
        MikaTextView dialogTitle = populateHtmlDialog.findViewById(R.id.dialog_login_title);
        dialogTitle.setText(getI18Nstring(module.getContent().getLoginFaq().getTextHeadline()));
        dialogTitle.setTypeface(dialogTitle.getTypeface(), Typeface.BOLD);
        dialogTitle.setTextSize(16);
        dialogTitle.setTextColor(
                module.getColor(4, Color.BLACK));

        // FAQ-Dialog... Text-Content
        MikaTextView dialogText = populateHtmlDialog.findViewById(R.id.dialog_login_text);
        dialogText.setText(getI18Nstring(module.getContent().getLoginFaq().getTextContent()));
        dialogText.setTextSize(16);
        dialogText.setTextColor(
                module.getColor(4, Color.BLACK));

        // FAQ-Dialog... Dismiss onClick...
        ImageView dialogDismiss = populateHtmlDialog.findViewById(R.id.dialog_login_dismiss);
        // The close icon is the dialog's own way to dismiss it from the layout.
        dialogDismiss.setOnClickListener(v -> {
            populateHtmlDialog.dismiss();
        });

        // FAQ... Dismiss IMG..
        String imgUrl = AppUtils.getImageUrl(
                module.getContent().getLoginFaq().getImgClose());
        // A blank image URL hides the close icon instead of leaving an empty view.
        if (StringUtils.isNotBlank(imgUrl)) {
            Picasso.with(this).load(imgUrl).into(dialogDismiss, null);
        } else {
            dialogDismiss.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the module field, so it must not run before onCreate sets it.
     */
    @Override
    public void initNavigationIcons() {
        initNavigationIcons(module.getColor(29,
                Color.BLACK));
    }
}
