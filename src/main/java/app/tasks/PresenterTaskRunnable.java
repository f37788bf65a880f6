package app.tasks;

import android.content.Context;
import android.graphics.Typeface;
import android.os.HandlerThread;

import java.nio.MappedByteBuffer;
import java.util.ArrayList;

import ru.quavilio.imagetopdfconverter.customview.CleanableEditText;
import ru.quavilio.imagetopdfconverter.model.RalvaLorFile;
import ru.quavilio.imagetopdfconverter.model.PdfProject;
import ru.quavilio.imagetopdfconverter.presenter.MainActivityPresenter;
import ru.quavilio.imagetopdfconverter.presenter.MainActivityPresenter.CreateProjectFilesCallback;
import ru.quavilio.imagetopdfconverter.presenter.MainActivityPresenter.SaveFilesCallback;
import ru.quavilio.imagetopdfconverter.presenter.MainActivityPresenter.FilterCallback;
import ru.quavilio.imagetopdfconverter.presenter.MainActivityPresenter.ShowAdListener;
import ru.quavilio.imagetopdfconverter.thread.ApplyRalvaLorFilterThread;
import ru.quavilio.imagetopdfconverter.thread.CreateProjectFilesThread;
import ru.quavilio.imagetopdfconverter.thread.SaveRalvaLorFilesThread;

import adapter.FilesAdapter;
import adapter.ImagesAdapter;
import compat.TraceSection;
import device.StateHolder;
import dialog.TextInputDialog;
import display.Updater;
import fonts.FontResult;
import pipeline.PendingTask;
import render.GroupHolder;
import render.Node;
import render.NodeGroup;
import sync.ChangeNotifier;
import typeface.FileMapper;
import typeface.TypefaceBuilder;
import work.Job;

/**
 * Runs one of several unrelated tasks chosen by kind. The payload must match the cast for that
 * kind. Any kind above 11 falls to the save-files case.
 */
public final class PresenterTaskRunnable implements Runnable {
    public final int kind;
    public final Object payload;

    public PresenterTaskRunnable(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                AppDelegate.syncLocales((Context) this.payload);
                return;
            case 1:
                StateHolder stateHolder = (StateHolder) this.payload;
                stateHolder.update(stateHolder.current.state);
                return;
            case 2:
                ((HandlerThread) this.payload).quitSafely();
                return;
            case 3:
                ((PendingTask) this.payload).future.cancel(true);
                return;
            case 4:
                Job job = (Job) this.payload;
                job.getClass();
                job.execute();
                return;
            case 5:
                Updater updater = (Updater) this.payload;
                updater.prepare();
                updater.finish();
                return;
            case 6:
                NodeGroup nodeGroup = ((GroupHolder) this.payload).group;
                // A holder without a group does nothing.
                if (nodeGroup != null) {
                    for (Node node : nodeGroup.nodes) {
                        node.refresh();
                    }
                    return;
                }
                return;
            case 7:
                androidx.emoji2.text.l_2.b_2 loader = (androidx.emoji2.text.l_2.b_2) this.payload;
                // Returns before fetching anything when no callback is set under the lock.
                synchronized (loader.d) {
                    if (loader.h == null) {
                        return;
                    }
                }
                try {
                    FontResult fontResult = loader.d();
                    int status = fontResult.statusCode;
                    if (status == 2) {
                        synchronized (loader.d) {
                        }
                    }
                    // Any non-zero status aborts. The outer catch reports it to the callback and
                    // does not let it reach the caller.
                    if (status != 0) {
                        throw new RuntimeException("fetchFonts result is not OK. (" + status + ")");
                    }
                    androidx.emoji2.text.n_2 metadataRepo;
                    try {
                        // Every begin has exactly one end on every path. The inner catch closes
                        // the inner section and rethrows, and the outer catch closes this one.
                        TraceSection.Sections.begin("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                        androidx.emoji2.text.l_2.a_2 helper = loader.c;
                        Context context = loader.a;
                        helper.getClass();
                        Typeface typeface = TypefaceBuilder.INSTANCE.build(context, new FontResult[]{fontResult}, 0);
                        MappedByteBuffer buffer = FileMapper.map(loader.a, fontResult.uri);
                        // Both the typeface and the mapped font file are required. If either is
                        // missing, it is reported as a failure through the callback.
                        if (buffer == null || typeface == null) {
                            throw new RuntimeException("Unable to open file.");
                        }
                        try {
                            TraceSection.Sections.begin("EmojiCompat.MetadataRepo.create");
                            metadataRepo = new androidx.emoji2.text.n_2(typeface, androidx.emoji2.text.m_2.a(buffer));
                        } catch (Throwable th) {
                            TraceSection.Sections.end();
                            throw th;
                        }
                        TraceSection.Sections.end();
                    } catch (Throwable th2) {
                        TraceSection.Sections.end();
                        throw th2;
                    }
                    TraceSection.Sections.end();
                    // The callback is read again under the lock and may be null by now. In that
                    // case the result is dropped.
                    synchronized (loader.d) {
                        androidx.emoji2.text.f_2.h_2 metadataCallback = loader.h;
                        if (metadataCallback != null) {
                            metadataCallback.b(metadataRepo);
                        }
                    }
                    // Called after the callback on both the success path and the failure path.
                    loader.b();
                } catch (Throwable th3) {
                    synchronized (loader.d) {
                        androidx.emoji2.text.f_2.h_2 metadataCallback = loader.h;
                        if (metadataCallback != null) {
                            metadataCallback.a(th3);
                        }
                    }
                    loader.b();
                }
                return;
            case 8:
                TextInputDialog inputDialog = (TextInputDialog) this.payload;
                ((CleanableEditText) inputDialog.editText).requestFocus();
                ((CleanableEditText) inputDialog.editText).selectAll();
                return;
            case 9:
                ShowAdListener showAdListener = (ShowAdListener) this.payload;
                // The view may be gone by the time this runs on the UI thread. The ad finish is
                // then skipped.
                if (showAdListener.this$0.hasView()) {
                    showAdListener.this$0.onAdFinished();
                    return;
                }
                return;
            case 10:
                ApplyRalvaLorFilterThread applyRalvaLorFilterThread = (ApplyRalvaLorFilterThread) this.payload;
                ApplyRalvaLorFilterThread.Callback filterCallback = applyRalvaLorFilterThread.callback;
                if (filterCallback != null) {
                    RalvaLorFile ralvaLorFile = applyRalvaLorFilterThread.file;
                    MainActivityPresenter.FilterCallback presenterCallback = (FilterCallback) filterCallback;
                    presenterCallback.this$0.hideProgress();
                    presenterCallback.this$0.setProgressValue(0);
                    // Marked as changed even when the file is no longer in the list.
                    presenterCallback.this$0.hasChanges = true;
                    // Replaced by index so both adapters refresh only that position. A file
                    // removed in the meantime is skipped, but the editor is still refreshed.
                    if (presenterCallback.this$0.editorFiles.contains(ralvaLorFile)) {
                        int indexOf = presenterCallback.this$0.editorFiles.indexOf(ralvaLorFile);
                        presenterCallback.this$0.editorFiles.set(indexOf, ralvaLorFile);
                        presenterCallback.this$0.pagesAdapter.refreshItem(indexOf);
                        presenterCallback.this$0.previewAdapter.refreshItem(indexOf);
                    }
                    presenterCallback.this$0.refreshEditor();
                    return;
                }
                return;
            case 11:
                CreateProjectFilesThread createProjectFilesThread = (CreateProjectFilesThread) this.payload;
                CreateProjectFilesThread.Callback callback = createProjectFilesThread.callback;
                if (callback != null) {
                    ArrayList newFiles = createProjectFilesThread.files;
                    boolean returnToProject = createProjectFilesThread.returnToProject;
                    CreateProjectFilesCallback createProjectFilesCallback = (MainActivityPresenter.CreateProjectFilesCallback) callback;
                    // Without an attached view or an open project, nothing here runs, including
                    // hideLoading.
                    if (createProjectFilesCallback.this$0.hasView()) {
                        PdfProject pdfProject = createProjectFilesCallback.this$0.currentProject;
                        if (pdfProject != null) {
                            pdfProject.addFiles(newFiles);
                            // The project is saved and listeners are notified before the image
                            // selection is cleared.
                            createProjectFilesCallback.this$0.projectStore.update(createProjectFilesCallback.this$0.currentProject);
                            ChangeNotifier.getInstance().notifyChanged();
                            createProjectFilesCallback.this$0.imagesAdapter.items.clear();
                            ImagesAdapter imagesAdapter = createProjectFilesCallback.this$0.imagesAdapter;
                            imagesAdapter.refresh();
                            // The files adapter takes the new file list before the project list
                            // opens.
                            if (returnToProject) {
                                FilesAdapter filesAdapter = createProjectFilesCallback.this$0.filesAdapter;
                                filesAdapter.files = createProjectFilesCallback.this$0.currentProject.getFiles();
                                createProjectFilesCallback.this$0.filesAdapter.refresh();
                                createProjectFilesCallback.this$0.openProjectList();
                                // Must stay last, because the lines above read currentProject.
                                createProjectFilesCallback.this$0.currentProject = null;
                                return;
                            }
                            createProjectFilesCallback.this$0.refreshProject();
                            createProjectFilesCallback.this$0.closeSelection();
                            ((ui.MainView) createProjectFilesCallback.this$0.view).showProjectScreen();
                            ((ui.MainView) createProjectFilesCallback.this$0.view).hideLoading();
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            // Any kind not matched above is treated as the save-files result.
            default:
                SaveRalvaLorFilesThread saveRalvaLorFilesThread = (SaveRalvaLorFilesThread) this.payload;
                SaveRalvaLorFilesThread.Listener listener = saveRalvaLorFilesThread.listener;
                if (listener != null) {
                    ArrayList editedFiles = saveRalvaLorFilesThread.files;
                    boolean manualSort = saveRalvaLorFilesThread.manualSort;
                    SaveRalvaLorFilesThread.Listener saveCallback = (SaveFilesCallback) listener;
                    if (saveCallback.this$0.hasView()) {
                        PdfProject project = saveCallback.this$0.currentProject;
                        if (project != null) {
                            // A false flag leaves the project's existing sort setting unchanged.
                            if (manualSort) {
                                project.setManualSort(true);
                            }
                            // The file list is replaced wholesale: cleared, then filled from the
                            // edited list.
                            saveCallback.this$0.currentProject.clearFiles();
                            saveCallback.this$0.currentProject.addFiles(editedFiles);
                            saveCallback.this$0.filesAdapter.refresh();
                            saveCallback.this$0.projectStore.update(saveCallback.this$0.currentProject);
                            ChangeNotifier.getInstance().notifyChanged();
                        }
                        // Runs even without a current project, as long as a view is attached.
                        saveCallback.this$0.refreshProject();
                        saveCallback.this$0.closeEditor();
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
