/*
 * Registration screen with two modes, chosen by the boolean "isVisible" extra: mobile-only
 * registration, or full profile completion with name, organization, email, national code, postal
 * code, address, province and city. In profile mode the presenter first loads provinces. Each
 * province selection then requests that province's cities, and a loading panel covers the form
 * until the cities arrive. Submit validates locally, swaps the button label for a progress bar,
 * disables the button and calls the presenter's register or completeProfile. The presenter reports
 * back through the RegisterView callbacks, which close the screen on success or re-enable submit
 * and offer retry on failure.
 */
package com.vallafen.tms.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vallafen.component.ButtonView;
import com.vallafen.component.EditableTextBlock;
import com.vallafen.component.TextBlock;
import com.vallafen.pc.CityModel;
import com.vallafen.pc.Constant;
import com.vallafen.pc.ProvinceModel;
import com.vallafen.presenter.register.RegisterContract;
import com.vallafen.presenter.register.RegisterPresenterImpl;
import com.vallafen.tms.R;
import com.vallafen.tms.tools.ConfirmDialog;

import es.dmoral.toasty.Toasty;

import java.util.List;

public class RegisterActivity extends AppCompatActivity implements RegisterContract.RegisterView {

    @BindView(R.id.txtFirstName)
    EditableTextBlock txtFirstName;
    @BindView(R.id.txtLastName)
    EditableTextBlock txtLastName;
    @BindView(R.id.txtOrganizationName)
    EditableTextBlock txtOrganizationName;
    @BindView(R.id.txtAddress)
    EditableTextBlock txtAddress;
    @BindView(R.id.txtMobile)
    EditableTextBlock txtMobile;
    @BindView(R.id.txtEmail)
    EditableTextBlock txtEmail;
    @BindView(R.id.txtPostalCode)
    EditableTextBlock txtPostalCode;
    @BindView(R.id.txtNationalCode)
    EditableTextBlock txtNationalCode;
    @BindView(R.id.btnSubmit)
    LinearLayout btnSubmit;
    @BindView(R.id.lblSubmit)
    TextBlock lblSubmit;
    @BindView(R.id.prbSubmit)
    ProgressBar prbSubmit;
    @BindView(R.id.ddlProvince)
    AppCompatSpinner ddlProvince;
    @BindView(R.id.ddlCity)
    AppCompatSpinner ddlCity;
    @BindView(R.id.prbLoading)
    ProgressBar prbLoading;
    @BindView(R.id.btnRetry)
    ButtonView btnRetry;
    @BindView(R.id.llLoading)
    LinearLayout llLoading;
    @BindView(R.id.llData)
    ScrollView llData;
    private RegisterContract.RegisterPresenter registerPresenter;
    /**
     * True selects profile-completion mode; it stays false when the intent carries no extras.
     */
    private boolean isVisible = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_register);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setFinishOnTouchOutside(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Constant.APP_CONTEXT = getApplicationContext();
        // Views are bound before the presenter and the retry listener are set up, since both use
        // the bound fields.
        ButterKnife.bind(this);

        registerPresenter = new RegisterPresenterImpl(this);
        // Retry repeats the lookup that failed: the provinces, or the cities of the chosen province.
        btnRetry.setOnClickListener(v -> {
            prbLoading.setVisibility(View.VISIBLE);
            btnRetry.setVisibility(View.GONE);
            // An adapter is set on ddlProvince only in getProvinceList, so a null adapter means
            // the province lookup has not yet succeeded.
            if (ddlProvince.getAdapter() == null) registerPresenter.getProvince(0);
            else registerPresenter.getCity(((ProvinceModel) ddlProvince.getSelectedItem()).getId(), 0);
        });

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            isVisible = extras.getBoolean("isVisible");
            setView();
        }

        // The portrait lock is applied only below API 26.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            //noinspection SourceLockedOrientationActivity
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * In profile mode this shows every profile field, hides the form behind the loading panel, and
     * starts the province lookup; the form is revealed later by getCityList. INVISIBLE keeps the
     * form's layout space while it is hidden. In mobile-only mode the profile fields are removed
     * and the form is shown at once.
     */
    private void setView() {
        if (isVisible) {
            llLoading.setVisibility(View.VISIBLE);
            llData.setVisibility(View.INVISIBLE);
            ddlProvince.setVisibility(View.VISIBLE);
            ddlCity.setVisibility(View.VISIBLE);
            txtFirstName.setVisibility(View.VISIBLE);
            txtLastName.setVisibility(View.VISIBLE);
            txtOrganizationName.setVisibility(View.VISIBLE);
            txtEmail.setVisibility(View.VISIBLE);
            txtNationalCode.setVisibility(View.VISIBLE);
            txtPostalCode.setVisibility(View.VISIBLE);
            txtAddress.setVisibility(View.VISIBLE);

            registerPresenter.getProvince(0);
        } else {
            ddlProvince.setVisibility(View.GONE);
            ddlCity.setVisibility(View.GONE);
            txtFirstName.setVisibility(View.GONE);
            txtLastName.setVisibility(View.GONE);
            txtOrganizationName.setVisibility(View.GONE);
            txtEmail.setVisibility(View.GONE);
            txtNationalCode.setVisibility(View.GONE);
            txtPostalCode.setVisibility(View.GONE);
            txtAddress.setVisibility(View.GONE);

            llLoading.setVisibility(View.GONE);
            llData.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.btnSubmit)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSubmit:
                register();
                break;
        }
    }

    private void register() {
        ProvinceModel selectedProvince = (ProvinceModel) ddlProvince.getSelectedItem();
        CityModel selectedCity = (CityModel) ddlCity.getSelectedItem();

        String fName = txtFirstName.getText().toString();
        String lName = txtLastName.getText().toString();
        String organization = txtOrganizationName.getText().toString();
        String mobile = txtMobile.getText().toString().trim();
        String email = txtEmail.getText().toString();
        String nationalCode = txtNationalCode.getText().toString();
        String postalCode = txtPostalCode.getText().toString();
        String address = txtAddress.getText().toString();

        // The appCode string resource must hold an integer, or parseInt throws
        // NumberFormatException.
        int appCode = Integer.parseInt(getResources().getString(R.string.appCode));

        if (isVisible) {
            // The checks run in field order, and only the first failure is reported: it shows a
            // warning, focuses that field, and returns. matches("") is true only for the empty
            // string.
            if (fName.matches("")) {
                Toasty.warning(this, getString(R.string.invalide_text), Toast.LENGTH_LONG, false).show();
                txtFirstName.requestFocus();
                return;
            }

            if (lName.matches("")) {
                Toasty.warning(this, getString(R.string.invalide_text), Toast.LENGTH_LONG, false).show();
                txtLastName.requestFocus();
                return;
            }

            if (organization.matches("")) {
                Toasty.warning(this, getString(R.string.invalide_text), Toast.LENGTH_LONG, false).show();
                txtOrganizationName.requestFocus();
                return;
            }

            if (email.matches("")) {
                Toasty.warning(this, getString(R.string.invalide_text), Toast.LENGTH_LONG, false).show();
                txtEmail.requestFocus();
                return;
            }

            if (nationalCode.matches("") || !validationNationalCode(nationalCode)) {
                Toasty.warning(this, "کدملی بدرستی وارد نشده است", Toast.LENGTH_LONG, false).show();
                txtNationalCode.requestFocus();
                return;
            }

            if (postalCode.matches("")) {
                Toasty.warning(this, getString(R.string.invalide_text), Toast.LENGTH_LONG, false).show();
                txtPostalCode.requestFocus();
                return;
            }

            if (address.matches("")) {
                Toasty.warning(this, getString(R.string.invalide_text), Toast.LENGTH_LONG, false).show();
                txtAddress.requestFocus();
                return;
            }

            // A province without cities leaves nothing selected to send.
            if (selectedProvince == null || selectedCity == null) {
                Toasty.warning(this, "شهر را انتخاب نمائید", Toast.LENGTH_LONG, false).show();
                ddlCity.requestFocus();
                return;
            }
        }

        // The mobile number is checked in both modes, after all the profile checks.
        if (mobile.trim().matches("") || !isValidMobile(mobile)) {
            Toasty.warning(this, "فرمت شماره موبایل صحیح نمیباشد", Toast.LENGTH_LONG, false).show();
            txtMobile.requestFocus();
            return;
        }

        // Submit stays disabled with its progress bar shown until a callback answers; onError and
        // onNetworkError restore it.
        lblSubmit.setVisibility(View.GONE);
        prbSubmit.setVisibility(View.VISIBLE);
        btnSubmit.setEnabled(false);

        // In profile mode the earlier null check guarantees that both selections exist here.
        if (isVisible)
            registerPresenter.completeProfile(email, fName, lName, mobile, organization, selectedProvince.getName(), selectedCity.getName(), address, postalCode, nationalCode);
        else
            registerPresenter.register(mobile, appCode);
    }

    // Checksum test of a 10-digit national code; the last digit is the check digit
    private boolean validationNationalCode(String nationalCode) {
        if (nationalCode.length() != 10) {
            return false;
        } else {
            // parseLong throws NumberFormatException on non-digit characters; leading zeros
            // survive, because ten digits are always extracted.
            long n = Long.parseLong(nationalCode);
            byte[] c = new byte[10];
            // c[0] is the rightmost digit (the check digit) and c[9] is the leftmost.
            for (int i = 0; i < 10; ++i, n /= 10) c[i] = (byte) (n % 10);
            int sum = 0;
            // Weights run from 10 on the leftmost digit down to 2 on the ninth. For "1234567891"
            // the sum is 1·10+2·9+3·8+4·7+5·6+6·5+7·4+8·3+9·2 = 210.
            for (int i = 9; i > 0; i--)
                sum += (c[i] * (i + 1));
            // Continuing the example, 210 % 11 = 1, which is below 2, so the check digit must be 1
            // and "1234567891" passes; "1234567890" fails. When r is 2 or more, the check digit
            // must be 11 − r.
            int r = sum % 11;
            return ((r < 2) ? (c[0] == r) : (c[0] == (11 - r)));
        }
    }

    /**
     * Only the length and the prefix are checked: "09121234567" passes, while a 10-character
     * "0912123456" or a number starting "094" fails.
     */
    private boolean isValidMobile(String phone) {
        if (phone.length() != 11)
            return false;
        else
            return phone.startsWith("099") || phone.startsWith("090") || phone.startsWith("091") || phone.startsWith("092") || phone.startsWith("093");
    }

    @Override
    public void onSuccess() {
        // Both dialog buttons dismiss the dialog and close this screen.
        ConfirmDialog.alertDialog(this, "نام کاربری و کلمه عبور برای شما پیامک گردید", "تایید", new ConfirmDialog.Callback() {
            @Override
            public void onPositiveButtonClick(DialogInterface dialog) {
                dialog.dismiss();
                finish();
            }

            @Override
            public void onNegativeButtonClick(DialogInterface dialog) {
                dialog.dismiss();
                finish();
            }
        });
    }

    @Override
    public void onCompleteProfileSuccess() {
        Toasty.success(this, getString(R.string.success), Toast.LENGTH_LONG, false).show();
        startActivity(new Intent(this, MainActivity.class));
        LoginActivity.loginActivity.finish();
        finish();
    }

    @Override
    public void onNetworkError() {
        lblSubmit.setVisibility(View.VISIBLE);
        prbSubmit.setVisibility(View.GONE);
        btnSubmit.setEnabled(true);
        showRetry();

        Toasty.warning(this, getString(R.string.network_error), Toast.LENGTH_LONG, false).show();
    }

    @Override
    public void onError(String message) {
        lblSubmit.setVisibility(View.VISIBLE);
        prbSubmit.setVisibility(View.GONE);
        btnSubmit.setEnabled(true);
        showRetry();

        Toasty.error(this, message, Toast.LENGTH_LONG, false).show();
    }

    // A failed lookup leaves the loading panel up: it offers retry in place of the spinner.
    private void showRetry() {
        // The loading panel is visible only between setView or a province selection and the
        // arrival of cities, so a submit error with the form showing leaves the retry button
        // hidden.
        if (llLoading.getVisibility() == View.VISIBLE) {
            prbLoading.setVisibility(View.GONE);
            btnRetry.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getProvinceList(List<ProvinceModel> provinceModeList) {
        ProvinceAdapter provinceAdapter = new ProvinceAdapter(provinceModeList);
        ddlProvince.setAdapter(provinceAdapter);
        ddlProvince.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                // Every province change covers the form again until that province's cities arrive.
                llLoading.setVisibility(View.VISIBLE);
                llData.setVisibility(View.INVISIBLE);

                ProvinceModel provinceModel = (ProvinceModel) parent.getAdapter().getItem(i);
                registerPresenter.getCity(provinceModel.getId(), 0);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    public void getCityList(List<CityModel> cityModeList) {
        // A new adapter replaces the previous city list, so the selection moves to the first city.
        // An empty list leaves no city selected, which register rejects.
        llLoading.setVisibility(View.GONE);
        llData.setVisibility(View.VISIBLE);

        CityAdapter cityAdapter = new CityAdapter(cityModeList);
        ddlCity.setAdapter(cityAdapter);
    }

    @Override
    public void navToLogin() {
        Intent i = new Intent(this, LoginActivity.class);
        // With CLEAR_TOP, an existing LoginActivity in the task is brought forward and the
        // activities above it are finished.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }

    /**
     * Spinner adapter over the province list. Item ids are the model ids, and BaseAdapter's
     * default dropdown view reuses getView, so the closed spinner and its dropdown share one row
     * layout.
     */
    private class ProvinceAdapter extends BaseAdapter {

        private List<ProvinceModel> provinceModelList;

        public ProvinceAdapter(List<ProvinceModel> provinceModelList) {
            this.provinceModelList = provinceModelList;
        }

        @Override
        public int getCount() {
            return provinceModelList.size();
        }

        @Override
        public ProvinceModel getItem(int i) {
            return provinceModelList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return provinceModelList.get(i).getId();
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                // A recycled row is reused as it is; only a fresh one is inflated, with no parent.
                view = getLayoutInflater().inflate(R.layout.send_time_spinner_item_layout, null);
            }

            ProvinceModel provinceModel = provinceModelList.get(i);
            TextBlock lblTitle = view.findViewById(R.id.lblTitle);
            lblTitle.setText(provinceModel.getName());
            return view;
        }
    }

    /**
     * Same adapter as ProvinceAdapter, but over cities.
     */
    private class CityAdapter extends BaseAdapter {

        private List<CityModel> cityModelList;

        public CityAdapter(List<CityModel> cityModelList) {
            this.cityModelList = cityModelList;
        }

        @Override
        public int getCount() {
            return cityModelList.size();
        }

        @Override
        public CityModel getItem(int i) {
            return cityModelList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return cityModelList.get(i).getId();
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.send_time_spinner_item_layout, null);
            }

            CityModel cityModel = cityModelList.get(i);
            TextBlock lblTitle = view.findViewById(R.id.lblTitle);
            lblTitle.setText(cityModel.getName());
            return view;
        }
    }
}
