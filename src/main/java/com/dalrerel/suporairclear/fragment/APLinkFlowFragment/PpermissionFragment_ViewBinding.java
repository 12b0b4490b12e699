/*
 * Binds the PpermissionFragment's views in the style of Butter Knife. The constructor finds each
 * view under source by id, assigns it to the matching fragment field, and attaches one click
 * listener to each of four views: the tip icon, the storage button, the location button and the
 * next button. unbind undoes this: it nulls the fragment fields, detaches the listeners and clears
 * target, so it can succeed only once per binding.
 */
package com.dalrerel.suporairclear.fragment.APLinkFlowFragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalrerel.suporairclear.R;

public class PpermissionFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value means the bindings are already
     * gone.
     */
    private PpermissionFragment target;

    /**
     * These four views are kept so that unbind can remove their click listeners after the fragment
     * fields are nulled.
     */
    private View ivTipView;
    private View btnWifiView;
    private View btnLocationView;
    private View btnNextView;

    public PpermissionFragment_ViewBinding(final PpermissionFragment target, View source) {
        this.target = target;

        // Butter Knife's findRequiredViewAsType throws IllegalStateException, with the quoted
        // description in its message, if the id is missing from source or the view has the wrong
        // type.
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.ap_permission_tip_text, "field 'tvTip'", TextView.class);
        // This view is both a field and a click target, so it is found once as a plain View, cast
        // for the field, and then kept for the listener.
        View view = Utils.findRequiredView(source, R.id.ap_permission_tip, "field 'ivTip' and method 'onViewClicked'");
        target.ivTip = Utils.castView(view, R.id.ap_permission_tip, "field 'ivTip'", AppCompatImageView.class);
        ivTipView = view;
        // The listener gets both the binding and the target fragment, so a click can be passed to
        // the fragment.
        view.setOnClickListener(new PermissionTipClickListener(this,target));
        // The ivWifi and tvWifiDesc fields are bound to the storage ids, and btnWifi below is
        // bound to the storage button.
        target.ivWifi = Utils.findRequiredViewAsType(source, R.id.ap_permission_storage_icon, "field 'ivWifi'", AppCompatImageView.class);
        target.ivLocation = Utils.findRequiredViewAsType(source, R.id.ap_permission_location_icon, "field 'ivLocation'", AppCompatImageView.class);
        target.tvWifiDesc = Utils.findRequiredViewAsType(source, R.id.ap_permission_storage_desc, "field 'tvWifiDesc'", TextView.class);
        target.tvLocationDesc = Utils.findRequiredViewAsType(source, R.id.ap_permission_location_desc, "field 'tvLocationDesc'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ap_permission_storage_button, "field 'btnWifi' and method 'onViewClicked'");
        target.btnWifi = Utils.castView(view, R.id.ap_permission_storage_button, "field 'btnWifi'", Button.class);
        btnWifiView = view;
        // The same view variable is reused for each clickable view, so each listener must be
        // attached before the variable is reassigned.
        view.setOnClickListener(new StoragePermissionClickListener( this,target));
        view = Utils.findRequiredView(source, R.id.ap_permission_location_button, "field 'btnLocation' and method 'onViewClicked'");
        target.btnLocation = Utils.castView(view, R.id.ap_permission_location_button, "field 'btnLocation'", Button.class);
        btnLocationView = view;
        view.setOnClickListener(new LocationPermissionClickListener(this,target));
        view = Utils.findRequiredView(source, R.id.ap_permission_next, "field 'btnNext' and method 'onViewClicked'");
        target.btnNext = Utils.castView(view, R.id.ap_permission_next, "field 'btnNext'", Button.class);
        btnNextView = view;
        view.setOnClickListener(new PermissionNextClickListener(this,target));
        // tvCanNext is display only and gets no listener.
        target.tvCanNext = Utils.findRequiredViewAsType(source, R.id.ap_permission_can_next, "field 'tvCanNext'", TextView.class);
    }

    @Override
    public void unbind() {
        PpermissionFragment target = this.target;
        // A second call, or a call after clearing, fails here instead of touching nulled fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so the binding is already marked cleared while the
        // rest of unbind runs.
        this.target = null;

        target.tvTip = null;
        target.ivTip = null;
        target.ivWifi = null;
        target.ivLocation = null;
        target.tvWifiDesc = null;
        target.tvLocationDesc = null;
        target.btnWifi = null;
        target.btnLocation = null;
        target.btnNext = null;
        target.tvCanNext = null;

        // Removing the listeners stops the views from holding listeners that reference this
        // binding and the fragment after unbind.
        ivTipView.setOnClickListener(null);
        ivTipView = null;
        btnWifiView.setOnClickListener(null);
        btnWifiView = null;
        btnLocationView.setOnClickListener(null);
        btnLocationView = null;
        btnNextView.setOnClickListener(null);
        btnNextView = null;
    }
}
