/*
 * Invite screen: receives the invite-code data or a plain message string to display.
 */
package app.mvp.view;

import base.mvp.BaseView;

import com.pelritec.readbook.bean.InviteCodeBean;

import org.jetbrains.annotations.NotNull;

public interface InviteView extends BaseView {

    void showInviteCode(@NotNull InviteCodeBean inviteCode);

    void showInviteMessage(@NotNull String message);
}
