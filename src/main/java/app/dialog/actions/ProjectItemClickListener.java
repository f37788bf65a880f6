/*
 * Click listener for one project's entry. It captures the dialog manager, context and project when
 * it is created and hands them to a task run through ButtonClickAnimator.
 */
package app.dialog.actions;

import android.content.Context;
import android.view.View;

import app.tasks.SortRunnable;
import ru.quavilio.imagetopdfconverter.helper.DialogManager;
import ru.quavilio.imagetopdfconverter.model.PdfProject;

public final class ProjectItemClickListener implements View.OnClickListener {
  public final DialogManager manager;
  public final Context context;
  public final Object holder;
  /**
   * The project is fixed at construction, so a listener acts only on the project it was built
   * with.
   */
  public final PdfProject project;

  public ProjectItemClickListener(
      DialogManager manager,
      Context context,
      Object holder,
      PdfProject project) {
    this.manager = manager;
    this.context = context;
    this.holder = holder;
    this.project = project;
  }

  @Override
  public final void onClick(View view) {
    DialogManager dialogManager = manager;
    Context ctx = context;
    PdfProject pdfProject = project;
    // The clicked view is animated, and SortRunnable gets mode 9, the manager and the project.
    ButtonClickAnimator.getInstance(ctx).playClick(view, new SortRunnable(9, dialogManager, pdfProject));
  }
}
