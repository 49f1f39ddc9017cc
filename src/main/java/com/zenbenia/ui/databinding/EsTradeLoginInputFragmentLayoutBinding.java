/*
 * Gives typed access to the views of the es_trade_login_input_fragment_layout layout and holds the
 * login view model they are bound to. The static inflate and bind methods obtain an instance
 * through DataBindingUtil, which builds the concrete subclass. That subclass passes every view
 * into the protected constructor, where each is stored once in a final field. Callers then hand
 * over an EsTradeLoginViewModel through setViewModel, and the subclass reads mViewModel to push
 * its values into the views. getViewModel only returns what was last set, or null before any call.
 */
package com.zenbenia.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenbenia.ui.R;
import com.zenbenia.ui.trade.login.EsTradeLoginViewModel;
import com.zenbenia.ui.widget.icon.EsIconTextView;

public abstract class EsTradeLoginInputFragmentLayoutBinding extends ViewDataBinding {
  /**
   * Views of the agreement row. Like every view field here, each is set once in the constructor
   * and never reassigned, so code may keep references for the binding's lifetime.
   */
  @NonNull
  public final TextView esLoginAgreementDocPrivacy;

  @NonNull
  public final TextView esLoginAgreementDocSplit;

  @NonNull
  public final TextView esLoginAgreementDocUser;

  @NonNull
  public final EsIconTextView esLoginAgreementIcon;

  @NonNull
  public final TextView esLoginAgreementText;

  /**
   * Its visibility follows the view model's hasBiometricLogin flag in the subclass: VISIBLE when
   * true, GONE when false or when no view model is set.
   */
  @NonNull
  public final TextView esLoginBiometricAccountText;

  @NonNull
  public final TextView esLoginButton;

  /**
   * Shown or hidden from the view model's hasMultiLogin flag, the same way as the biometric text.
   */
  @NonNull
  public final TextView esLoginMultiAccountText;

  @NonNull
  public final EsIconTextView esLoginRememberAccountIcon;

  @NonNull
  public final TextView esLoginRememberAccountText;

  @NonNull
  public final EsIconTextView esLoginRememberPasswordIcon;

  @NonNull
  public final TextView esLoginRememberPasswordText;

  @NonNull
  public final EsIconTextView esLoginRememberPinIcon;

  @NonNull
  public final LinearLayout esLoginRememberPinLl;

  @NonNull
  public final TextView esLoginRememberPinText;

  @NonNull
  public final TextView esLoginResetPasswordButton;

  @NonNull
  public final EsIconTextView esTradeLoginAccountDelete;

  @NonNull
  public final EditText esTradeLoginAccountEdit;

  @NonNull
  public final EsIconTextView esTradeLoginAccountExpend;

  @NonNull
  public final View esTradeLoginAccountSplit;

  @NonNull
  public final TextView esTradeLoginAccountTip;

  /**
   * The subclass writes the view model's companyName text into this field each time that
   * observable changes.
   */
  @NonNull
  public final EditText esTradeLoginCompanyNameEdit;

  @NonNull
  public final TextView esTradeLoginErrorTip;

  @NonNull
  public final EsIconTextView esTradeLoginErrorTipDelete;

  @NonNull
  public final ConstraintLayout esTradeLoginErrorTipLayout;

  /**
   * Root of the inflated layout; the subclass takes it from slot 0 of its view table.
   */
  @NonNull
  public final LinearLayout esTradeLoginInputMainLayout;

  /**
   * Filled from the view model's addressName in the subclass, not from companyName.
   */
  @NonNull
  public final EditText esTradeLoginInterfaceEdit;

  @NonNull
  public final EsIconTextView esTradeLoginInterfaceExpend;

  @NonNull
  public final View esTradeLoginInterfaceSplit;

  @NonNull
  public final EsIconTextView esTradeLoginMainBack;

  @NonNull
  public final EsIconTextView esTradeLoginPasswordDelete;

  @NonNull
  public final EditText esTradeLoginPasswordEdit;

  @NonNull
  public final TextView esTradeLoginPasswordTip;

  @NonNull
  public final ConstraintLayout esTradeLoginPinCl;

  @NonNull
  public final EsIconTextView esTradeLoginPinDelete;

  @NonNull
  public final EditText esTradeLoginPinEdit;

  @NonNull
  public final TextView esTradeLoginPinTip;

  @NonNull
  public final ConstraintLayout esTradeLoginRememberLayout;

  @NonNull
  public final LinearLayout esTradeLoginRememberPasswordLayout;

  @NonNull
  public final TextView esTradeLoginTitleText;

  /**
   * Last view model passed to setViewModel. It is null until one is set or after null is passed,
   * and then the bound views fall back to hidden and empty text.
   */
  @Bindable
  protected EsTradeLoginViewModel mViewModel;

  /**
   * Takes the views in a fixed order that the subclass must match argument for argument. Many
   * arguments share the type TextView, so a swap would still compile but wire the wrong view.
   * _localFieldCount tells the base class how many observables the binding may watch; the subclass
   * passes 4.
   */
  protected EsTradeLoginInputFragmentLayoutBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView esLoginAgreementDocPrivacy, TextView esLoginAgreementDocSplit,
      TextView esLoginAgreementDocUser, EsIconTextView esLoginAgreementIcon,
      TextView esLoginAgreementText, TextView esLoginBiometricAccountText, TextView esLoginButton,
      TextView esLoginMultiAccountText, EsIconTextView esLoginRememberAccountIcon,
      TextView esLoginRememberAccountText, EsIconTextView esLoginRememberPasswordIcon,
      TextView esLoginRememberPasswordText, EsIconTextView esLoginRememberPinIcon,
      LinearLayout esLoginRememberPinLl, TextView esLoginRememberPinText,
      TextView esLoginResetPasswordButton, EsIconTextView esTradeLoginAccountDelete,
      EditText esTradeLoginAccountEdit, EsIconTextView esTradeLoginAccountExpend,
      View esTradeLoginAccountSplit, TextView esTradeLoginAccountTip,
      EditText esTradeLoginCompanyNameEdit, TextView esTradeLoginErrorTip,
      EsIconTextView esTradeLoginErrorTipDelete, ConstraintLayout esTradeLoginErrorTipLayout,
      LinearLayout esTradeLoginInputMainLayout, EditText esTradeLoginInterfaceEdit,
      EsIconTextView esTradeLoginInterfaceExpend, View esTradeLoginInterfaceSplit,
      EsIconTextView esTradeLoginMainBack, EsIconTextView esTradeLoginPasswordDelete,
      EditText esTradeLoginPasswordEdit, TextView esTradeLoginPasswordTip,
      ConstraintLayout esTradeLoginPinCl, EsIconTextView esTradeLoginPinDelete,
      EditText esTradeLoginPinEdit, TextView esTradeLoginPinTip,
      ConstraintLayout esTradeLoginRememberLayout,
      LinearLayout esTradeLoginRememberPasswordLayout, TextView esTradeLoginTitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.esLoginAgreementDocPrivacy = esLoginAgreementDocPrivacy;
    this.esLoginAgreementDocSplit = esLoginAgreementDocSplit;
    this.esLoginAgreementDocUser = esLoginAgreementDocUser;
    this.esLoginAgreementIcon = esLoginAgreementIcon;
    this.esLoginAgreementText = esLoginAgreementText;
    this.esLoginBiometricAccountText = esLoginBiometricAccountText;
    this.esLoginButton = esLoginButton;
    this.esLoginMultiAccountText = esLoginMultiAccountText;
    this.esLoginRememberAccountIcon = esLoginRememberAccountIcon;
    this.esLoginRememberAccountText = esLoginRememberAccountText;
    this.esLoginRememberPasswordIcon = esLoginRememberPasswordIcon;
    this.esLoginRememberPasswordText = esLoginRememberPasswordText;
    this.esLoginRememberPinIcon = esLoginRememberPinIcon;
    this.esLoginRememberPinLl = esLoginRememberPinLl;
    this.esLoginRememberPinText = esLoginRememberPinText;
    this.esLoginResetPasswordButton = esLoginResetPasswordButton;
    this.esTradeLoginAccountDelete = esTradeLoginAccountDelete;
    this.esTradeLoginAccountEdit = esTradeLoginAccountEdit;
    this.esTradeLoginAccountExpend = esTradeLoginAccountExpend;
    this.esTradeLoginAccountSplit = esTradeLoginAccountSplit;
    this.esTradeLoginAccountTip = esTradeLoginAccountTip;
    this.esTradeLoginCompanyNameEdit = esTradeLoginCompanyNameEdit;
    this.esTradeLoginErrorTip = esTradeLoginErrorTip;
    this.esTradeLoginErrorTipDelete = esTradeLoginErrorTipDelete;
    this.esTradeLoginErrorTipLayout = esTradeLoginErrorTipLayout;
    this.esTradeLoginInputMainLayout = esTradeLoginInputMainLayout;
    this.esTradeLoginInterfaceEdit = esTradeLoginInterfaceEdit;
    this.esTradeLoginInterfaceExpend = esTradeLoginInterfaceExpend;
    this.esTradeLoginInterfaceSplit = esTradeLoginInterfaceSplit;
    this.esTradeLoginMainBack = esTradeLoginMainBack;
    this.esTradeLoginPasswordDelete = esTradeLoginPasswordDelete;
    this.esTradeLoginPasswordEdit = esTradeLoginPasswordEdit;
    this.esTradeLoginPasswordTip = esTradeLoginPasswordTip;
    this.esTradeLoginPinCl = esTradeLoginPinCl;
    this.esTradeLoginPinDelete = esTradeLoginPinDelete;
    this.esTradeLoginPinEdit = esTradeLoginPinEdit;
    this.esTradeLoginPinTip = esTradeLoginPinTip;
    this.esTradeLoginRememberLayout = esTradeLoginRememberLayout;
    this.esTradeLoginRememberPasswordLayout = esTradeLoginRememberPasswordLayout;
    this.esTradeLoginTitleText = esTradeLoginTitleText;
  }

  /**
   * Implemented by the subclass, which also marks the binding dirty and schedules a rebind so the
   * views pick up the new model.
   */
  public abstract void setViewModel(@Nullable EsTradeLoginViewModel viewModel);

  @Nullable
  public EsTradeLoginViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default binding component. root supplies layout parameters and, when attachToRoot is
   * true, receives the inflated view as a child.
   */
  @NonNull
  public static EsTradeLoginInputFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates the layout resource through DataBindingUtil, passing root, attachToRoot and the given
   * component on unchanged, and casts the result to this type.
   */
  @NonNull
  public static EsTradeLoginInputFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (EsTradeLoginInputFragmentLayoutBinding)DataBindingUtil.inflate(inflater, R.layout.es_trade_login_input_fragment_layout, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the view has no parent layout parameters until it is added
   * somewhere.
   */
  @NonNull
  public static EsTradeLoginInputFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static EsTradeLoginInputFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (EsTradeLoginInputFragmentLayoutBinding)DataBindingUtil.inflate(inflater, R.layout.es_trade_login_input_fragment_layout, null, false, component);
  }

  /**
   * For a view already inflated from this layout; returns a binding over the existing views rather
   * than inflating new ones.
   */
  @NonNull
  public static EsTradeLoginInputFragmentLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Delegates to the base class bind with this layout's resource id, so the view is expected to
   * come from that layout.
   */
  @NonNull
  public static EsTradeLoginInputFragmentLayoutBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (EsTradeLoginInputFragmentLayoutBinding)bind(component, view, R.layout.es_trade_login_input_fragment_layout);
  }
}
