/*
 * Lets the user build a list of recipient filters for a bulk SMS and then submit the list with its
 * message. The MassiveMessageModel comes in the launching intent, and its sender type decides
 * which panel is shown, which validator runs and which type number goes with each lookup. The
 * presenter fills the dropdowns through the view callbacks in a chain: province, then city, then
 * postal roots and sub-roots, or guild and job, or pre-codes. Each callback binds its list and
 * sets a selection listener that hides the form behind the loading panel and asks for the next
 * level. Validated entries collect in massiveOptionModels, which the inner adapter shows and
 * removes from, and the next button prices the whole list and sends it through the presenter.
 */
package com.vallafen.tms.activity.send_message;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputLayout;
import com.vallafen.component.ButtonView;
import com.vallafen.component.EditTextSelectable.ClickToSelectEditText;
import com.vallafen.component.EditTextSelectable.Listable;
import com.vallafen.component.EditableTextBlock;
import com.vallafen.component.KS_Checkbox;
import com.vallafen.component.TextBlock;
import com.vallafen.pc.CityModel;
import com.vallafen.pc.Constant;
import com.vallafen.pc.MassiveMessageModel;
import com.vallafen.pc.MassiveOptionModel;
import com.vallafen.pc.MenuModel;
import com.vallafen.pc.ProvinceModel;
import com.vallafen.pc.PublicModel;
import com.vallafen.presenter.option_massive.OptionMassiveContract;
import com.vallafen.presenter.option_massive.OptionMassivePresenterImpl;
import com.vallafen.tms.R;
import com.vallafen.tms.activity.LoginActivity;
import com.vallafen.tms.activity.MainActivity;
import com.vallafen.tms.tools.ConfirmDialog;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the view for OptionMassivePresenterImpl. Each overridden callback is a presenter reply
 * that hides the loading panel, binds data and usually sets up the next lookup.
 */
public class OptionMassiveActivity extends AppCompatActivity implements OptionMassiveContract.OptionMassiveView {

    /**
     * ButterKnife fills these fields in onCreate. They stay null until ButterKnife.bind runs, so
     * no code that touches a view may run before that call.
     */
    @BindView(R.id.ddlProvince)
    ClickToSelectEditText<TypeModel> ddlProvince;
    @BindView(R.id.ddlCity)
    ClickToSelectEditText<TypeModel> ddlCity;
    @BindView(R.id.ddlPostal)
    ClickToSelectEditText<TypeModel> ddlPostal;
    @BindView(R.id.ddlSubPostal)
    ClickToSelectEditText<TypeModel> ddlSubPostal;
    @BindView(R.id.ddlPCA)
    ClickToSelectEditText<TypeModel> ddlPCA;
    @BindView(R.id.ddlSequential)
    ClickToSelectEditText<TypeModel> ddlSequential;
    @BindView(R.id.ddlGuild)
    ClickToSelectEditText<TypeModel> ddlGuild;
    @BindView(R.id.ddlJob)
    ClickToSelectEditText<TypeModel> ddlJob;
    @BindView(R.id.rcvData)
    RecyclerView rcvData;
    @BindView(R.id.prbLoading)
    ProgressBar prbLoading;
    @BindView(R.id.llData)
    CoordinatorLayout llData;
    @BindView(R.id.btnRetry)
    ButtonView btnRetry;
    @BindView(R.id.llLoading)
    LinearLayout llLoading;
    @BindView(R.id.txtCount)
    EditableTextBlock txtCount;
    @BindView(R.id.tilRowStartAt)
    TextInputLayout tilRowStartAt;
    @BindView(R.id.txtRowStartAt)
    EditText txtRowStartAt;
    @BindView(R.id.lblNumberCount)
    TextBlock lblNumberCount;
    @BindView(R.id.llPostal)
    LinearLayout llPostal;
    @BindView(R.id.llOther)
    LinearLayout llOther;
    @BindView(R.id.tilGender)
    TextInputLayout tilGender;
    @BindView(R.id.tilFromAge)
    TextInputLayout tilFromAge;
    @BindView(R.id.tilToAge)
    TextInputLayout tilToAge;
    @BindView(R.id.txtFromAge)
    EditText txtFromAge;
    @BindView(R.id.txtToAge)
    EditText txtToAge;
    @BindView(R.id.lblTitle)
    TextBlock lblTitle;
    /**
     * Despite its name this is a select list, filled by getPreCode; only the AREA validator uses
     * its selection.
     */
    @BindView(R.id.txtPreNumber)
    ClickToSelectEditText<TypeModel> txtPreNumber;
    @BindView(R.id.ddlGender)
    ClickToSelectEditText<TypeModel> ddlGender;
    @BindView(R.id.tilPreCode)
    TextInputLayout tilPreCode;
    @BindView(R.id.llGuild)
    LinearLayout llGuild;

    /**
     * Built in onCreate with this activity as its view; every lookup and the final submit go
     * through it.
     */
    private OptionMassiveContract.OptionMassivePresenter optionMassivePresenter;

    /**
     * The same list instances are handed to ddlPostal and ddlSubPostal again and again. postalList
     * is refilled in getPostalCodeRoots, while postalSubList is cleared by the province, city and
     * postal listeners and appended to in getPostalCodeSubRoots.
     */
    private List<TypeModel> postalList = new ArrayList<>();
    private List<TypeModel> postalSubList = new ArrayList<>();
    /**
     * Same pattern as the postal lists: the city listener clears guildList before requesting
     * guilds, the guild listener clears jobList before requesting jobs, and getGuild and getJob
     * only append.
     */
    private List<TypeModel> guildList = new ArrayList<>();
    private List<TypeModel> jobList = new ArrayList<>();
    /**
     * Read from the intent extras in onCreate. It gives the sender type, the text and message
     * count used for pricing, and it is sent together with the entry list.
     */
    private MassiveMessageModel massiveMessageModel;
    /**
     * Set only when the intent carries extras; initView, the validator choice, the lookup
     * listeners and the row display all switch on it.
     */
    private Constant.SENDER_MASSIVE senderMassive;
    private DataAdapter dataAdapter;
    /**
     * The entries the user has added. DataAdapter reads this list by position, so every add or
     * remove is followed by notifyDataSetChanged.
     */
    private List<MassiveOptionModel> massiveOptionModels = new ArrayList<>();


    /**
     * One ButterKnife handler for three buttons: back closes without sending, add validates the
     * form and appends at most one entry, and next asks for confirmation and submits.
     */
    @OnClick({R.id.btnBack, R.id.btnAddToList, R.id.btnNext})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.btnAddToList:
                addOptionToList();
                break;
            case R.id.btnNext:
                addBulkSMS();
                break;
        }
    }

    /**
     * Sums the counts of all entries, shows the count and price in a confirmation dialog, and
     * submits only when the user confirms.
     */
    private void addBulkSMS() {
        int count = 0;
        // An empty list sends nothing and only shows a warning asking for at least one entry.
        if (massiveOptionModels.size() <= 0) {
            Toasty.warning(this, " لطفا حداقل یک مورد را برای ارسال به لیست اضافه نمایید", Toast.LENGTH_LONG, false).show();
        } else {
            // Entries with counts 300 and 200 give a total of 500, which is both shown to the user
            // and multiplied into the price.
            for (MassiveOptionModel massiveOptionModel : massiveOptionModels) {
                count = count + massiveOptionModel.getCount();
            }

            // Texts with a non-ASCII character are priced with FA_PRICE and pure ASCII texts with
            // EN_PRICE. Cost is message parts × unit price × total count; with 2 parts and a count of 500 that is 1,000 × the unit
            // price. "%,d" adds grouping separators, so 1500000 becomes 1,500,000 in a locale that
            // uses commas.
            String message = "آیا برای ارسال پیام به تعداد " + count + " عدد با هزینه " +
                    (isNonASCIIMessage(massiveMessageModel.getTextMessage()) ?
                            String.format("%,d", massiveMessageModel.getMessageCount() * Constant.FA_PRICE * count) + " ریال" :
                            String.format("%,d", massiveMessageModel.getMessageCount() * Constant.EN_PRICE * count) + " ریال ") +
                    " اطمینان دارید؟";

            // The request is made only from the positive button, after the dialog is dismissed;
            // the negative button leaves the list as it is, so the user can still edit it.
            ConfirmDialog.confirmDialog(this, "", message, new ConfirmDialog.Callback() {
                @Override
                public void onPositiveButtonClick(DialogInterface dialogInterface) {
                    dialogInterface.dismiss();
                    optionMassivePresenter.addBulkSmsRequest(massiveMessageModel, massiveOptionModels, 0);
                }

                @Override
                public void onNegativeButtonClick(DialogInterface dialogInterface) {
                    dialogInterface.dismiss();
                }
            });
        }
    }

    /**
     * Reads the AREA fields up front and hands off to the validator for the current sender type.
     * Each validator stops at the first missing field, shows a warning, focuses that field and adds
     * nothing.
     */
    private void addOptionToList() {
        TypeModel provinceItem = ddlProvince.getSelectedItem();
        TypeModel cityItem = ddlCity.getSelectedItem();
        TypeModel pcaItem = ddlPCA.getSelectedItem();
        TypeModel preNumberItem = txtPreNumber.getSelectedItem();
        TypeModel sequentialItem = ddlSequential.getSelectedItem();
        String sCount = txtCount.getText().toString();
        String sRowStartAt = txtRowStartAt.getText().toString();
        // The validators return nothing, so the list size taken before the call is how each branch
        // learns whether an entry was added. If the size is unchanged, a warning was already shown
        // and the method returns before clearing any field.
        int entries = massiveOptionModels.size();

        switch (senderMassive) {
            case AREA:
                addItemToList(provinceItem, cityItem, pcaItem, preNumberItem, sequentialItem, sCount, sRowStartAt);
                if (massiveOptionModels.size() == entries) return;

                ddlPCA.setText("");
                txtFromAge.setText("");
                txtToAge.setText("");
                break;
            // Both postal types share one validator; they differ only in the type numbers passed
            // to the presenter lookups.
            case POSTAL_CODE_7_PROVINCE:
            case POSTAL_CODE:
                postalCode7Province();
                if (massiveOptionModels.size() == entries) return;

                ddlPCA.setText("");
                txtFromAge.setText("");
                txtToAge.setText("");
                break;

            // The three age-based types don't clear PCA or the ages, so the same PCA and age range
            // stay in place for the next entry.
            case OLD_GENDER:
            case IRANCELL:
            case IRANCELL_2:
                otherType();
                if (massiveOptionModels.size() == entries) return;
                break;

            // JOBS clears PCA and the ages like AREA does; guild and job keep their selection for
            // the next entry.
            case JOBS:
                jobType();
                if (massiveOptionModels.size() == entries) return;

                ddlPCA.setText("");
                txtFromAge.setText("");
                txtToAge.setText("");
                break;
        }
        // These resets run only after an entry was added; a rejected entry keeps what was chosen.
        // Guild, job, gender and the age fields are not reset here.
        ddlProvince.setText("");
        ddlPostal.setText("");
        ddlCity.setText("");
        ddlPCA.setText("");
        txtPreNumber.setText("");
        ddlSubPostal.setText("");
        ddlSequential.setText("");
        // Count and start row are cleared for every added entry, so each new entry needs its own
        // numbers.
        txtCount.setText("");
        txtRowStartAt.setText("");
    }


    /**
     * Validator for both postal sender types. Checks run in this order: province, city, postal
     * sub-root, send order, start row (only while it is visible), then count. The postal root
     * itself is not checked; only the sub-root is stored on the entry.
     */
    private void postalCode7Province() {
        TypeModel provinceItem = ddlProvince.getSelectedItem();
        TypeModel cityItem = ddlCity.getSelectedItem();
        TypeModel postalItem = ddlSubPostal.getSelectedItem();
        TypeModel sequentialItem = ddlSequential.getSelectedItem();
        String sRowStartAt = txtRowStartAt.getText().toString();
        String sCount = txtCount.getText().toString();

        if (provinceItem == null) {
            Toasty.warning(this, "استان را انتخاب نمائید", Toast.LENGTH_LONG, false).show();
            ddlProvince.requestFocus();
        } else {
            if (cityItem == null) {
                Toasty.warning(this, "شهر را انتخاب نمائید", Toast.LENGTH_LONG, false).show();
                ddlCity.requestFocus();
            } else {
                if (postalItem == null) {
                    Toasty.warning(this, "زیرشاخه پستی را انتخاب نمائید", Toast.LENGTH_LONG, false).show();
                    ddlSubPostal.requestFocus();
                } else {
                    if (sequentialItem == null) {
                        Toasty.warning(this, "ترتیبی یا تصادفی بودن ارسال را انتخاب نمائید", Toast.LENGTH_LONG, false).show();
                        ddlSequential.requestFocus();
                    } else {
                        // The start-row field is shown only when the send-order dropdown is on a
                        // position other than 0 (see getSequential), so a start row is required
                        // only in that case. matches("") is true only for the empty string, so any
                        // other text passes this check.
                        if (txtRowStartAt.getVisibility() == View.VISIBLE && sRowStartAt.matches("")) {
                            Toasty.warning(this, "ردیف شروع را وارد نمائید", Toast.LENGTH_LONG, false).show();
                            txtRowStartAt.requestFocus();
                        } else {
                            if (sCount.matches("")) {
                                Toasty.warning(this, "تعداد را وارد نمائید", Toast.LENGTH_LONG, false).show();
                                txtCount.requestFocus();
                            } else {
                                MassiveOptionModel massiveOptionModel = new MassiveOptionModel();
                                massiveOptionModel.setProvinceId(provinceItem.getId());
                                massiveOptionModel.setProvinceTitle(provinceItem.getTitle());
                                massiveOptionModel.setCityId(cityItem.getId());
                                massiveOptionModel.setCityTitle(cityItem.getTitle());
                                // Postal entries don't pick a PCA, so each one gets id 0 with a
                                // fixed title.
                                massiveOptionModel.setPcaId(0);
                                massiveOptionModel.setPcaTitle("همه");
                                massiveOptionModel.setSubPostalCodeId(postalItem.getId());
                                massiveOptionModel.setSubPostalCodeTitle(postalItem.getTitle());
                                // The flag is true for any send-order id other than 1, and false
                                // only for id 1.
                                massiveOptionModel.setSequential((sequentialItem.getId() != 1));
                                massiveOptionModel.setCount(Integer.parseInt(sCount));
                                // The start row is stored only while its field is visible;
                                // otherwise it is not set, and the list row shows a dash unless
                                // the value is above zero.
                                if (txtRowStartAt.getVisibility() == View.VISIBLE)
                                    massiveOptionModel.setStartFrom(Long.parseLong(sRowStartAt));

                                // The adapter reads massiveOptionModels directly, so the notify
                                // call has to follow the add for the new row to appear.
                                massiveOptionModels.add(massiveOptionModel);
                                dataAdapter.notifyDataSetChanged();
                                Toasty.success(this, "با موفقیت به لیست اضافه شد", Toast.LENGTH_LONG, false).show();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Validator for OLD_GENDER and the IRANCELL types. Check order: province, city, start age, end
     * age, send order, start row (only while visible), count. Both ages are parsed as long and
     * stored on the entry with the chosen gender.
     */
    private void otherType() {
        TypeModel provinceItem = ddlProvince.getSelectedItem();
        TypeModel cityItem = ddlCity.getSelectedItem();
        // PCA and gender are not checked here. getPCA and getGender preselect an item in each
        // dropdown, and the id and title of that selection are copied onto the entry.
        TypeModel pcaItem = ddlPCA.getSelectedItem();
        TypeModel genderItem = ddlGender.getSelectedItem();
        String sFromAge = txtFromAge.getText().toString();
        String sToAge = txtToAge.getText().toString();
        TypeModel sequentialItem = ddlSequential.getSelectedItem();
        String sRowStartAt = txtRowStartAt.getText().toString();
        String sCount = txtCount.getText().toString();


        if (provinceItem == null) {
            Toasty.warning(this, "استان را انتخاب نمائید", Toast.LENGTH_LONG, false).show();
            ddlProvince.requestFocus();
        } else {
            if (cityItem == null) {
                Toasty.warning(this, "شهر را انتخاب نمائید", Toast.LENGTH_LONG, false).show();
                ddlCity.requestFocus();
            } else {
                // The age checks only reject empty text; the parse further down expects digits.
                if (sFromAge.matches("")) {
                    Toasty.warning(this, "سن شروع را انتخاب نمائید", Toast.LENGTH_LONG, false).show();
                    txtFromAge.requestFocus();
                } else {
                    if (sToAge.matches("")) {
                        Toasty.warning(this, "سن پایان رو انتخاب نمائید", Toast.LENGTH_LONG, false).show();
                        txtToAge.requestFocus();
                    } else {
                        if (sequentialItem == null) {
                            Toasty.warning(this, "ترتیبی یا تصادفی بودن ارسال را انتخاب نمائید", Toast.LENGTH_LONG, false).show();
                            ddlSequential.requestFocus();
                        } else {
                            if (txtRowStartAt.getVisibility() == View.VISIBLE && sRowStartAt.matches("")) {
                                Toasty.warning(this, "ردیف شروع را وارد نمائید", Toast.LENGTH_LONG, false).show();
                                txtRowStartAt.requestFocus();
                            } else {
                                if (sCount.matches("")) {
                                    Toasty.warning(this, "تعداد را وارد نمائید", Toast.LENGTH_LONG, false).show();
                                    txtCount.requestFocus();
                                } else {
                                    MassiveOptionModel massiveOptionModel = new MassiveOptionModel();
                                    massiveOptionModel.setProvinceId(provinceItem.getId());
                                    massiveOptionModel.setProvinceTitle(provinceItem.getTitle());
                                    massiveOptionModel.setCityId(cityItem.getId());
                                    massiveOptionModel.setCityTitle(cityItem.getTitle());
                                    // Unlike the postal validator, this one stores the real PCA
                                    // selection instead of id 0.
                                    massiveOptionModel.setPcaId(pcaItem.getId());
                                    massiveOptionModel.setPcaTitle(pcaItem.getTitle());
                                    massiveOptionModel.setSequential((sequentialItem.getId() != 1));
                                    massiveOptionModel.setCount(Integer.parseInt(sCount));
                                    if (txtRowStartAt.getVisibility() == View.VISIBLE)
                                        massiveOptionModel.setStartFrom(Long.parseLong(sRowStartAt));

                                    // Both ages are stored as entered; nothing compares the start
                                    // age with the end age.
                                    massiveOptionModel.setStartAge(Long.parseLong(sFromAge));
                                    massiveOptionModel.setEndAge(Long.parseLong(sToAge));
                                    massiveOptionModel.setGenderId(genderItem.getId());
                                    massiveOptionModel.setGenderTitle(genderItem.getTitle());


                                    massiveOptionModels.add(massiveOptionModel);
                                    dataAdapter.notifyDataSetChanged();
                                    Toasty.success(this, "با موفقیت به لیست اضافه شد", Toast.LENGTH_LONG, false).show();
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Validator for JOBS. Checks run in this order: province, city, guild, job, send order, start
     * row (only while visible), then count. The entry stores guild and job ids and titles and sets
     * no PCA, pre-number or ages.
     */
    private void jobType() {
        TypeModel provinceItem = ddlProvince.getSelectedItem();
        TypeModel cityItem = ddlCity.getSelectedItem();
        TypeModel guildItem = ddlGuild.getSelectedItem();
        TypeModel jobItem = ddlJob.getSelectedItem();
        TypeModel sequentialItem = ddlSequential.getSelectedItem();
        String sRowStartAt = txtRowStartAt.getText().toString();
        String sCount = txtCount.getText().toString();

        if (provinceItem == null) {
            Toasty.warning(this, "استان را انتخاب نمائید", Toast.LENGTH_LONG, false).show();
            ddlProvince.requestFocus();
        } else {
            if (cityItem == null) {
                Toasty.warning(this, "شهر را انتخاب نمائید", Toast.LENGTH_LONG, false).show();
                ddlCity.requestFocus();
            } else {
                if (guildItem == null) {
                    Toasty.warning(this, "صنف را انتخاب نمائید", Toast.LENGTH_LONG, false).show();
                    ddlGuild.requestFocus();
                } else {
                    if (jobItem == null) {
                        Toasty.warning(this, "شغل را انتخاب نمائید", Toast.LENGTH_LONG, false).show();
                        ddlJob.requestFocus();
                    } else {
                        if (sequentialItem == null) {
                            Toasty.warning(this, "ترتیبی یا تصادفی بودن ارسال را انتخاب نمائید", Toast.LENGTH_LONG, false).show();
                            ddlSequential.requestFocus();
                        } else {
                            if (txtRowStartAt.getVisibility() == View.VISIBLE && sRowStartAt.matches("")) {
                                Toasty.warning(this, "ردیف شروع را وارد نمائید", Toast.LENGTH_LONG, false).show();
                                txtRowStartAt.requestFocus();
                            } else {
                                if (sCount.matches("")) {
                                    Toasty.warning(this, "تعداد را وارد نمائید", Toast.LENGTH_LONG, false).show();
                                    txtCount.requestFocus();
                                } else {
                                    MassiveOptionModel massiveOptionModel = new MassiveOptionModel();
                                    massiveOptionModel.setProvinceId(provinceItem.getId());
                                    massiveOptionModel.setProvinceTitle(provinceItem.getTitle());
                                    massiveOptionModel.setCityId(cityItem.getId());
                                    massiveOptionModel.setCityTitle(cityItem.getTitle());
                                    massiveOptionModel.setGuildId(guildItem.getId());
                                    massiveOptionModel.setGuildTitle(guildItem.getTitle());
                                    massiveOptionModel.setJobId(jobItem.getId());
                                    massiveOptionModel.setJobTitle(jobItem.getTitle());
                                    // Same rule as the other validators: only send-order id 1
                                    // gives false.
                                    massiveOptionModel.setSequential((sequentialItem.getId() != 1));
                                    massiveOptionModel.setCount(Integer.parseInt(sCount));
                                    if (txtRowStartAt.getVisibility() == View.VISIBLE)
                                        massiveOptionModel.setStartFrom(Long.parseLong(sRowStartAt));

                                    massiveOptionModels.add(massiveOptionModel);
                                    dataAdapter.notifyDataSetChanged();
                                    Toasty.success(this, "با موفقیت به لیست اضافه شد", Toast.LENGTH_LONG, false).show();
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Validator for AREA; it takes the values addOptionToList already read. Checks run in this
     * order: province, city, PCA, pre-number, send order, start row (only while visible), then
     * count.
     */
    private void addItemToList(TypeModel provinceItem, TypeModel cityItem, TypeModel pcaItem, TypeModel preNumberItem, TypeModel sequentialItem, String sCount, String sRowStartAt) {
        if (provinceItem == null) {
            Toasty.warning(this, "استان را انتخاب نمائید", Toast.LENGTH_LONG, false).show();
            ddlProvince.requestFocus();
        } else {
            if (cityItem == null) {
                Toasty.warning(this, "شهر را انتخاب نمائید", Toast.LENGTH_LONG, false).show();
                ddlCity.requestFocus();
            } else {
                // A PCA with a negative id counts as no choice, just like null; an id of 0 or more
                // is accepted.
                if (pcaItem == null || pcaItem.getId() < 0) {
                    Toasty.warning(this, "فیلد دائمی/ اعتباری را انتخاب نمائید", Toast.LENGTH_LONG, false).show();
                    ddlPCA.requestFocus();
                } else {
                    if (preNumberItem == null) {
                        Toasty.warning(this, "پیش شماره را انتخاب نمائید", Toast.LENGTH_LONG, false).show();
                        txtPreNumber.requestFocus();
                    } else {
                        if (sequentialItem == null) {
                            Toasty.warning(this, "ترتیبی یا تصادفی بودن ارسال را انتخاب نمائید", Toast.LENGTH_LONG, false).show();
                            ddlSequential.requestFocus();
                        } else {
                            if (txtRowStartAt.getVisibility() == View.VISIBLE && sRowStartAt.matches("")) {
                                Toasty.warning(this, "ردیف شروع را وارد نمائید", Toast.LENGTH_LONG, false).show();
                                txtRowStartAt.requestFocus();
                            } else {
                                if (sCount.matches("")) {
                                    Toasty.warning(this, "تعداد را وارد نمائید", Toast.LENGTH_LONG, false).show();
                                    txtCount.requestFocus();
                                } else {
                                    MassiveOptionModel massiveOptionModel = new MassiveOptionModel();
                                    massiveOptionModel.setProvinceId(provinceItem.getId());
                                    massiveOptionModel.setProvinceTitle(provinceItem.getTitle());
                                    massiveOptionModel.setCityId(cityItem.getId());
                                    massiveOptionModel.setCityTitle(cityItem.getTitle());
                                    massiveOptionModel.setPcaId(pcaItem.getId());
                                    massiveOptionModel.setPcaTitle(pcaItem.getTitle());

                                    // The pre-number is stored by its title, not by its id.
                                    massiveOptionModel.setPreNumber(preNumberItem.getTitle());
                                    massiveOptionModel.setSequential((sequentialItem.getId() != 1));
                                    massiveOptionModel.setCount(Integer.parseInt(sCount));
                                    if (txtRowStartAt.getVisibility() == View.VISIBLE)
                                        massiveOptionModel.setStartFrom(Long.parseLong(sRowStartAt));

                                    massiveOptionModels.add(massiveOptionModel);
                                    dataAdapter.notifyDataSetChanged();
                                    Toasty.success(this, "با موفقیت به لیست اضافه شد", Toast.LENGTH_LONG, false).show();
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The order matters: the views are bound before the presenter is built, because presenter
     * callbacks touch bound views. The adapter is set before any entry exists, and senderMassive
     * must be read from the intent before initView and getPCA use it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_option_massive);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ButterKnife.bind(this);

        optionMassivePresenter = new OptionMassivePresenterImpl(this);
        // Send order and gender are requested for every sender type; their callbacks bind the
        // dropdowns and preselect an item.
        optionMassivePresenter.getSequential();
        optionMassivePresenter.getGender();

        dataAdapter = new DataAdapter();
        rcvData.setAdapter(dataAdapter);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // The extra is cast straight to MassiveMessageModel, and its sender type is read at
            // once.
            massiveMessageModel = (MassiveMessageModel) bundle.getSerializable(Constant.MASSIVE_MODEL);
            senderMassive = massiveMessageModel.getMassiveSender();
            initView();
        }

        // Runs even without extras; the getPCA callback gives AREA its own selection and listener.
        optionMassivePresenter.getPCA(senderMassive);
    }

    /**
     * Shows the panel for the sender type and requests provinces with a type number: AREA 0,
     * POSTAL_CODE_7_PROVINCE 1, JOBS 2, POSTAL_CODE 3, OLD_GENDER 4, and 5 and 6 for the last two
     * types. The province listener in getProvinceList passes the same numbers to getCity, so the
     * two switches must stay in step.
     */
    private void initView() {
        switch (senderMassive) {
            case AREA:
                // AREA has no gender or age inputs; the pre-code selector is enabled and later
                // filled by getPreCode.
                tilGender.setVisibility(View.GONE);
                tilFromAge.setVisibility(View.GONE);
                tilToAge.setVisibility(View.GONE);
                tilPreCode.setHintEnabled(true);
                txtPreNumber.setEnabled(true);
                optionMassivePresenter.getProvince(0);
                llOther.setVisibility(View.VISIBLE);

                break;
            case POSTAL_CODE_7_PROVINCE:
                optionMassivePresenter.getProvince(1);
                llPostal.setVisibility(View.VISIBLE);
                break;
            case JOBS:
                optionMassivePresenter.getProvince(2);
                llGuild.setVisibility(View.VISIBLE);
                break;
            case POSTAL_CODE:
                optionMassivePresenter.getProvince(3);
                llPostal.setVisibility(View.VISIBLE);
                break;
            case OLD_GENDER:
                // OLD_GENDER keeps both age fields editable, and otherType requires both of them.
                txtFromAge.setEnabled(true);
                txtToAge.setEnabled(true);
                optionMassivePresenter.getProvince(4);
                llOther.setVisibility(View.VISIBLE);
                break;
            case IRANCELL:
                // These two types lock the age, PCA and gender inputs and move focus to the start
                // row.
                txtFromAge.setEnabled(false);
                txtToAge.setEnabled(false);
                ddlPCA.setEnabled(false);
                ddlGender.setEnabled(false);
                txtRowStartAt.requestFocus();
                optionMassivePresenter.getProvince(5);
                llOther.setVisibility(View.VISIBLE);
                break;
            case IRANCELL_2:
                txtFromAge.setEnabled(false);
                txtToAge.setEnabled(false);
                ddlPCA.setEnabled(false);
                ddlGender.setEnabled(false);
                txtRowStartAt.requestFocus();
                optionMassivePresenter.getProvince(6);
                llOther.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Turns the presenter's menu items into dropdown items and preselects the last one; with three
     * items that is index 2. For AREA it preselects the first item instead and adds a listener
     * that requests pre-codes whenever the PCA changes.
     */
    @Override
    public void getPCA(List<MenuModel> pcaList) {
        List<TypeModel> typeModels = new ArrayList<>();
        for (MenuModel menuModel : pcaList) {
            typeModels.add(new TypeModel(menuModel.getId(), menuModel.getTitle()));
        }
        ddlPCA.setItems(typeModels);
        ddlPCA.setSelectedItem(typeModels.size() - 1);

        if (senderMassive == Constant.SENDER_MASSIVE.AREA) {
            ddlPCA.setSelectedItem(0);
            ddlPCA.setOnItemSelectedListener((item, position) -> {
                TypeModel provinceItem = ddlProvince.getSelectedItem();
                TypeModel cityItem = ddlCity.getSelectedItem();
                // Pre-codes are asked for a chosen province and city only.
                if (provinceItem == null || cityItem == null) {
                    // Shows the warning for the first missing level: province first, then city.
                    Toasty.warning(this, provinceItem == null ? "استان را انتخاب نمائید" : "شهر را انتخاب نمائید", Toast.LENGTH_LONG, false).show();
                    return;
                }
                // llOther stays hidden until getPreCode or an error callback shows it again.
                llLoading.setVisibility(View.VISIBLE);
                llOther.setVisibility(View.INVISIBLE);

                // The third argument is the chosen PCA.
                optionMassivePresenter.getPreCodeList(provinceItem.getId(), cityItem.getId(), item.getId());
            });
        }
    }

    /**
     * Binds the gender dropdown and preselects its last item; otherType later copies that
     * selection without checking it.
     */
    @Override
    public void getGender(List<MenuModel> genderList) {
        List<TypeModel> typeModels = new ArrayList<>();
        for (MenuModel menuModel : genderList) {
            typeModels.add(new TypeModel(menuModel.getId(), menuModel.getTitle()));
        }
        ddlGender.setItems(typeModels);
        ddlGender.setSelectedItem(typeModels.size() - 1);
    }

    /**
     * Binds the send-order dropdown and preselects its last item. The listener is added after that
     * preselection, so the start-row field keeps its layout visibility until the user picks.
     */
    @Override
    public void getSequential(List<MenuModel> sequentialList) {
        List<TypeModel> typeModels = new ArrayList<>();
        for (MenuModel menuModel : sequentialList) {
            typeModels.add(new TypeModel(menuModel.getId(), menuModel.getTitle()));
        }
        ddlSequential.setItems(typeModels);
        ddlSequential.setSelectedItem(typeModels.size() - 1);
        ddlSequential.setOnItemSelectedListener((item, position) -> {
            // Position 0 hides the start-row field, and any other position shows it; all four
            // validators then check and store a start row only while it is visible.
            if (position == 0) {
                tilRowStartAt.setVisibility(View.GONE);
                txtRowStartAt.setVisibility(View.GONE);
            } else {
                tilRowStartAt.setVisibility(View.VISIBLE);
                txtRowStartAt.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Shows the form, binds provinces and sets a listener that requests cities with the same type
     * number initView used for the provinces.
     */
    @Override
    public void getProvinceList(List<ProvinceModel> provinceModelList) {
        llLoading.setVisibility(View.GONE);
        llData.setVisibility(View.VISIBLE);
        List<TypeModel> typeModels = new ArrayList<>();
        for (ProvinceModel provinceModel : provinceModelList) {
            typeModels.add(new TypeModel(provinceModel.getId(), provinceModel.getName()));
        }
        ddlProvince.setItems(typeModels);

        ddlProvince.setOnItemSelectedListener((item, position) -> {
            // The loading panel stays up until getCityList or an error callback hides it.
            llLoading.setVisibility(View.VISIBLE);
            llData.setVisibility(View.INVISIBLE);

            switch (senderMassive) {
                case AREA:
                    // The postal lists and dropdowns are emptied so roots from the previous
                    // province can't be chosen while the new cities load.
                    postalList.clear();
                    postalSubList.clear();
                    ddlPostal.setText("");
                    ddlPostal.setItems(postalList);
                    ddlSubPostal.setText("");
                    ddlSubPostal.setItems(postalSubList);

                    //send provinceId to get cityList
                    optionMassivePresenter.getCity(item.getId(), 0);
                    break;
                case POSTAL_CODE_7_PROVINCE:
                    postalList.clear();
                    postalSubList.clear();
                    ddlPostal.setText("");
                    ddlPostal.setItems(postalList);
                    ddlSubPostal.setText("");
                    ddlSubPostal.setItems(postalSubList);

                    //send provinceId to get cityList
                    optionMassivePresenter.getCity(item.getId(), 1);
                    break;
                case JOBS:
                    // JOBS blanks city, guild and job; its guild list is cleared later by the city
                    // listener.
                    ddlCity.setText("");
                    ddlGuild.setText("");
                    ddlJob.setText("");
                    //send provinceId to get cityList
                    optionMassivePresenter.getCity(item.getId(), 2);
                    break;
                case POSTAL_CODE:
                    postalList.clear();
                    postalSubList.clear();
                    ddlPostal.setText("");
                    ddlPostal.setItems(postalList);
                    ddlSubPostal.setText("");
                    ddlSubPostal.setItems(postalSubList);

                    //send provinceId to get cityList
                    optionMassivePresenter.getCity(item.getId(), 3);
                    break;
                // The age-based types need only cities, so nothing else is reset.
                case OLD_GENDER:
                    //send provinceId to get cityList
                    optionMassivePresenter.getCity(item.getId(), 4);
                    break;
                case IRANCELL:
                    //send provinceId to get cityList
                    optionMassivePresenter.getCity(item.getId(), 5);
                    break;
                case IRANCELL_2:
                    //send provinceId to get cityList
                    optionMassivePresenter.getCity(item.getId(), 6);
                    break;
            }
        });
    }

    /**
     * Rebinds the city dropdown and sets a listener for the next level. The first argument to
     * getPostalCodeRoots is 2 for AREA and POSTAL_CODE and 1 for POSTAL_CODE_7_PROVINCE. The
     * age-based types get no follow-up lookup.
     */
    @Override
    public void getCityList(List<CityModel> cityModelList) {
        llLoading.setVisibility(View.GONE);
        llData.setVisibility(View.VISIBLE);

        ddlCity.setText("");
        List<TypeModel> typeModels = new ArrayList<>();
        for (CityModel cityModel : cityModelList) {
            typeModels.add(new TypeModel(cityModel.getId(), cityModel.getName()));
        }
        ddlCity.setItems(typeModels);

        ddlCity.setOnItemSelectedListener((item, position) -> {
            // The province is read when a city is picked, so the current province selection is the
            // one sent.
            TypeModel provinceItem = ddlProvince.getSelectedItem();
            switch (senderMassive) {
                case AREA:
                    llLoading.setVisibility(View.VISIBLE);
                    llData.setVisibility(View.INVISIBLE);
                    // Sub-roots from the previous city are dropped before the new roots arrive.
                    postalSubList.clear();
                    ddlPostal.setText("");
                    ddlSubPostal.setText("");
                    ddlSubPostal.setItems(postalSubList);

                    //send cityId to get postalCodeRoots
                    optionMassivePresenter.getPostalCodeRoots(2, provinceItem.getId(), item.getId());
                    break;
                case POSTAL_CODE_7_PROVINCE:
                    llLoading.setVisibility(View.VISIBLE);
                    llData.setVisibility(View.INVISIBLE);
                    postalSubList.clear();
                    ddlPostal.setText("");
                    ddlSubPostal.setText("");
                    ddlSubPostal.setItems(postalSubList);

                    //send cityId to get postalCodeRoots
                    optionMassivePresenter.getPostalCodeRoots(1, provinceItem.getId(), item.getId());
                    break;
                case JOBS:
                    llLoading.setVisibility(View.VISIBLE);
                    // JOBS hides llGuild instead of llData; getGuild shows it again.
                    llGuild.setVisibility(View.INVISIBLE);
                    ddlGuild.setText("");
                    ddlJob.setText("");
                    // Cleared before the request because getGuild appends to guildList.
                    guildList.clear();
                    //send cityId to get guildList
                    optionMassivePresenter.getGuild(provinceItem.getId(), item.getId());
                    break;
                case POSTAL_CODE:
                    llLoading.setVisibility(View.VISIBLE);
                    llData.setVisibility(View.INVISIBLE);
                    postalSubList.clear();
                    ddlPostal.setText("");
                    ddlSubPostal.setText("");
                    ddlSubPostal.setItems(postalSubList);

                    //send cityId to get postalCodeRoots
                    optionMassivePresenter.getPostalCodeRoots(2, provinceItem.getId(), item.getId());
                    break;
            }
        });
    }

    /**
     * Replaces postalList with the returned roots, each with its phone-number count, and binds the
     * postal dropdown.
     */
    @Override
    public void getPostalCodeRoots(List<PublicModel> postalData) {
        llLoading.setVisibility(View.GONE);
        llData.setVisibility(View.VISIBLE);

        ddlPostal.setText("");
        postalList.clear();
        for (PublicModel publicModel : postalData) {
            postalList.add(new TypeModel(publicModel.get_id(), publicModel.get_name(), publicModel.get_count()));
        }
        ddlPostal.setItems(postalList);
        // Picking a root shows its phone-number count and requests its sub-roots, using the same
        // type number as the roots lookup.
        ddlPostal.setOnItemSelectedListener((item, position) -> {
            llLoading.setVisibility(View.VISIBLE);
            llData.setVisibility(View.INVISIBLE);

            lblNumberCount.setText(Html.fromHtml("<p>" + "تعداد شماره های موجود: <b>" + item.getCount() + " </b> شماره" + "</p>"));

            // Cleared here because getPostalCodeSubRoots appends instead of replacing.
            postalSubList.clear();
            TypeModel provinceItem = ddlProvince.getSelectedItem();
            TypeModel cityItem = ddlCity.getSelectedItem();
            switch (senderMassive) {
                // default shares the AREA branch, so any sender type not listed here uses type 2.
                default:
                case AREA:
                case POSTAL_CODE:
                    //send postalId to get postalCodeSubRoots
                    optionMassivePresenter.getPostalCodeSubRoots(2, provinceItem.getId(), cityItem.getId(), item.getId());
                    break;
                case POSTAL_CODE_7_PROVINCE:
                    //send postalId to get postalCodeSubRoots
                    optionMassivePresenter.getPostalCodeSubRoots(1, provinceItem.getId(), cityItem.getId(), item.getId());
                    break;
            }
        });

    }

    /**
     * Appends the returned sub-roots to postalSubList, which the postal listener emptied before
     * the request, then binds them.
     */
    @Override
    public void getPostalCodeSubRoots(List<PublicModel> postalData) {
        llLoading.setVisibility(View.GONE);
        llData.setVisibility(View.VISIBLE);

        ddlSubPostal.setText("");
        for (PublicModel publicModel : postalData) {
            postalSubList.add(new TypeModel(publicModel.get_id(), publicModel.get_name(), publicModel.get_count()));
        }
        ddlSubPostal.setItems(postalSubList);

        ddlSubPostal.setOnItemSelectedListener((item, position) -> {
            // The count label changes only for positions above 0, so picking the first sub-root
            // leaves the root's count on screen.
            if (position > 0)
                lblNumberCount.setText(Html.fromHtml("<p>" + "تعداد شماره های موجود: <b>" + item.getCount() + " </b> شماره" + "</p>"));
        });

    }

    /**
     * After a successful submit, the success message is shown, MainActivity is opened as a fresh
     * task with the old stack cleared, and this screen is closed.
     */
    @Override
    public void onSuccess(String message) {
        Toasty.success(this, message, Toast.LENGTH_LONG, false).show();
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Appends guilds to guildList, which the city listener cleared. Picking a guild shows its
     * count, blanks the job, clears jobList and requests jobs for the current province, city and
     * guild.
     */
    @Override
    public void getGuild(List<PublicModel> publicModelList) {
        llLoading.setVisibility(View.GONE);
        llGuild.setVisibility(View.VISIBLE);
        for (PublicModel publicModel : publicModelList) {
            guildList.add(new TypeModel(publicModel.get_id(), publicModel.get_name(), publicModel.get_count()));
        }
        ddlGuild.setItems(guildList);

        ddlGuild.setOnItemSelectedListener((item, position) -> {
            llLoading.setVisibility(View.VISIBLE);
            llGuild.setVisibility(View.INVISIBLE);
            lblNumberCount.setText(Html.fromHtml("<p>" + "تعداد شماره های موجود: <b>" + item.getCount() + " </b> شماره" + "</p>"));
            ddlJob.setText("");
            jobList.clear();
            TypeModel provinceItem = ddlProvince.getSelectedItem();
            TypeModel cityItem = ddlCity.getSelectedItem();
            optionMassivePresenter.getJob(provinceItem.getId(), cityItem.getId(), item.getId());

        });
    }

    /**
     * Appends jobs to jobList, which the guild listener cleared, and shows a job's count when it
     * is picked.
     */
    @Override
    public void getJob(List<PublicModel> publicModelList) {
        llLoading.setVisibility(View.GONE);
        llGuild.setVisibility(View.VISIBLE);
        for (PublicModel publicModel : publicModelList) {
            jobList.add(new TypeModel(publicModel.get_id(), publicModel.get_name(), publicModel.get_count()));
        }
        ddlJob.setItems(jobList);

        ddlJob.setOnItemSelectedListener((item, position) -> {
            lblNumberCount.setText(Html.fromHtml("<p>" + "تعداد شماره های موجود: <b>" + item.getCount() + " </b> شماره" + "</p>"));
        });
    }

    /**
     * Builds a new list on each reply, so pre-codes never pile up. It shows the AREA panel again
     * and turns the pre-code selector on.
     */
    @Override
    public void getPreCode(List<PublicModel> publicModelList) {
        llLoading.setVisibility(View.GONE);
        llOther.setVisibility(View.VISIBLE);
        List<TypeModel> typeModels = new ArrayList<>();
        for (PublicModel publicModel : publicModelList) {
            typeModels.add(new TypeModel(publicModel.get_id(), publicModel.get_name(), publicModel.get_count()));
        }
        txtPreNumber.setItems(typeModels);

        tilPreCode.setHintEnabled(true);
        txtPreNumber.setEnabled(true);

    }

    /**
     * Shows the form again so the user can repeat the choice that failed, then warns about the
     * network.
     */
    @Override
    public void onNetworkError() {
        showForm();
        Toasty.warning(this, getString(R.string.network_error), Toast.LENGTH_LONG, false).show();
    }

    /**
     * Hides the loading panel and shows the form again, so the user can repeat the choice.
     */
    @Override
    public void onError(String errorMsg) {
        showForm();
        btnRetry.setEnabled(true);
        Toasty.error(this, errorMsg, Toast.LENGTH_LONG, false).show();
    }

    /**
     * Shared by both error callbacks, so whichever panel a lookup hid is made visible again.
     */
    private void showForm() {
        llLoading.setVisibility(View.GONE);
        llData.setVisibility(View.VISIBLE);
        // A lookup hides the AREA or JOBS panel as INVISIBLE while it runs.
        if (llOther.getVisibility() == View.INVISIBLE) llOther.setVisibility(View.VISIBLE);
        if (llGuild.getVisibility() == View.INVISIBLE) llGuild.setVisibility(View.VISIBLE);
    }

    /**
     * Opens the login screen with CLEAR_TOP; this activity is not finished here.
     */
    @Override
    public void navToLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }


    // returns true when the text contains any non-ASCII character
    public boolean isNonASCIIMessage(String input) {
        boolean isNonASCII = false;

        // The loop stops at the first value outside 0–127. "Hi" gives false, while a text with any
        // Persian letter gives true, which makes addBulkSMS price it with FA_PRICE.
        for (int i = 0; i < Character.codePointCount(input, 0, input.length()); i++) {
            int c = input.codePointAt(i);
            if (c < 0 || c > 127) {
                isNonASCII = true;
                break;
            }
        }
        return isNonASCII;
    }

    /**
     * Dropdown item holding an id, a title and a phone-number count. count stays 0 unless the
     * three-argument constructor is used, which the postal, guild, job and pre-code lists do.
     */
    private class TypeModel implements Listable {
        private int id;
        private String title;
        private int count;

        public TypeModel(String title) {
            this.title = title;
        }

        public TypeModel(int id, String title) {
            this.id = id;
            this.title = title;
        }

        public TypeModel(int id, String title, int count) {
            this.id = id;
            this.title = title;
            this.count = count;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        /**
         * The label ClickToSelectEditText shows through Listable is just the title.
         */
        @Override
        public String getLabel() {
            return getTitle();
        }
    }

    /**
     * Shows massiveOptionModels one row per entry, reading the activity's list directly, so its
     * item count always matches the list size.
     */
    private class DataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.rcv_data_item, parent, false);
            return new ItemHolder(rootView);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The holder is cast to ItemHolder, the only type onCreateViewHolder returns.
            MassiveOptionModel massiveOptionModel = massiveOptionModels.get(position);
            ItemHolder itemHolder = (ItemHolder) holder;
            itemHolder.setData(massiveOptionModel, position);
        }

        @Override
        public int getItemCount() {
            return massiveOptionModels.size();
        }

        class ItemHolder extends RecyclerView.ViewHolder {
            TextBlock lblProvince, lblCity, lblPCA, lblPreNumber, lblGender, lblStartAge, lblEndAge, lblSubPostalCode, lblStartFrom, lblCount, lblJob, lblGuild;
            KS_Checkbox chkSequential;
            ImageView btnRemove;
            LinearLayout llJob, llGuild;

            ItemHolder(@NonNull View itemView) {
                super(itemView);
                lblProvince = itemView.findViewById(R.id.lblProvince);
                lblCity = itemView.findViewById(R.id.lblCity);
                lblPCA = itemView.findViewById(R.id.lblPCA);
                lblPreNumber = itemView.findViewById(R.id.lblPreNumber);
                lblGender = itemView.findViewById(R.id.lblGender);
                lblStartAge = itemView.findViewById(R.id.lblStartAge);
                lblEndAge = itemView.findViewById(R.id.lblEndAge);
                lblSubPostalCode = itemView.findViewById(R.id.lblSubPostalCode);
                chkSequential = itemView.findViewById(R.id.chkSequential);
                lblStartFrom = itemView.findViewById(R.id.lblStartFrom);
                lblCount = itemView.findViewById(R.id.lblCount);
                llJob = itemView.findViewById(R.id.llJob);
                lblJob = itemView.findViewById(R.id.lblJob);
                llGuild = itemView.findViewById(R.id.llGuild);
                lblGuild = itemView.findViewById(R.id.lblGuild);
                btnRemove = itemView.findViewById(R.id.btnRemove);
            }

            /**
             * Fills every label from the entry and shows "----" where a value is missing, null, or
             * not above zero.
             */
            public void setData(MassiveOptionModel massiveOptionModel, final int position) {
                lblProvince.setText(massiveOptionModel.getProvinceTitle());
                lblCity.setText(massiveOptionModel.getCityTitle());
                chkSequential.setChecked(massiveOptionModel.isSequential());
                lblCount.setText(massiveOptionModel.getCount() + "");
                if (massiveOptionModel.getPcaTitle() != null) {
                    lblPCA.setText(massiveOptionModel.getPcaTitle());
                } else {
                    lblPCA.setText("----");
                }
                if (massiveOptionModel.getPreNumber() != null) {
                    lblPreNumber.setText(massiveOptionModel.getPreNumber());
                } else {
                    lblPreNumber.setText("----");
                }
                if (massiveOptionModel.getGenderTitle() != null) {
                    lblGender.setText(massiveOptionModel.getGenderTitle());
                } else {
                    lblGender.setText("----");
                }
                // For the age-based sender types the start age is always shown, even when it is 0;
                // for the others it is shown only when it is above 0.
                if (senderMassive == Constant.SENDER_MASSIVE.OLD_GENDER || senderMassive == Constant.SENDER_MASSIVE.IRANCELL || senderMassive == Constant.SENDER_MASSIVE.IRANCELL_2 || massiveOptionModel.getStartAge() > 0) {
                    lblStartAge.setText(String.valueOf(massiveOptionModel.getStartAge()));
                } else {
                    lblStartAge.setText("----");
                }
                // The end age is shown only when it is above 0, whatever the sender type.
                if (massiveOptionModel.getEndAge() > 0) {
                    lblEndAge.setText(String.valueOf(massiveOptionModel.getEndAge()));
                } else {
                    lblEndAge.setText("----");
                }
                if (massiveOptionModel.getSubPostalCodeTitle() != null) {
                    lblSubPostalCode.setText(massiveOptionModel.getSubPostalCodeTitle());
                } else {
                    lblSubPostalCode.setText("----");
                }
                if (massiveOptionModel.getStartFrom() > 0) {
                    lblStartFrom.setText(String.valueOf(massiveOptionModel.getStartFrom()));
                } else {
                    lblStartFrom.setText("----");
                }
                if (massiveOptionModel.getGuildTitle() != null) {
                    lblGuild.setText(massiveOptionModel.getGuildTitle());
                } else {
                    lblGuild.setText("----");
                    // Entries without a guild hide the whole guild row instead of showing a dash.
                    llGuild.setVisibility(View.GONE);
                }
                if (massiveOptionModel.getJobTitle() != null) {
                    lblJob.setText(massiveOptionModel.getJobTitle());
                } else {
                    lblJob.setText("----");
                    // Entries without a job hide the job row the same way.
                    llJob.setVisibility(View.GONE);
                }

                btnRemove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String msg = "آیا برای حذف اطمینان دارید؟";
                        ConfirmDialog.confirmDialog(OptionMassiveActivity.this, "", msg, new ConfirmDialog.Callback() {
                            @Override
                            public void onPositiveButtonClick(DialogInterface dialogInterface) {
                                dialogInterface.dismiss();
                                // Removes by the position captured at bind time.
                                // notifyDataSetChanged then rebinds every row, which refreshes the
                                // captured positions for the entries that remain.
                                massiveOptionModels.remove(position);
                                notifyDataSetChanged();
                            }

                            @Override
                            public void onNegativeButtonClick(DialogInterface dialogInterface) {
                                dialogInterface.dismiss();
                            }
                        });
                    }
                });
            }
        }
    }
}
