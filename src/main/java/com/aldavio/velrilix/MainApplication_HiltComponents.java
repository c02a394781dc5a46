/*
 * Declares the Dagger component tree that the app's dependency injection runs on. A singleton root
 * sits at the top, with child components for services, retained activity state, activities,
 * fragments, views, views inside fragments and view models. A parent gets its children through the
 * small builder modules at the end. Each module names one subcomponent and binds that
 * subcomponent's Builder to the matching Hilt builder interface, so code holding the parent can
 * ask for the builder and create a child. The chain runs from the root to ActivityRetainedC and
 * ServiceC, from ActivityRetainedC to ActivityC and ViewModelC, from ActivityC to FragmentC and
 * ViewC, and from FragmentC to ViewWithFragmentC.
 */
package com.aldavio.velrilix;

import androidx.hilt.work.HiltWrapper_WorkerFactoryModule;

import com.velrilix.android.data.injection.DatabaseModule;
import com.velrilix.android.data.injection.NetworkModule;
import com.velrilix.android.data.worker.AddNotificationToDatabaseWorker_HiltModule;
import com.velrilix.android.data.worker.AddUserVerificationMediasWorker_HiltModule;
import com.velrilix.android.data.worker.RefreshUserProfileWorker_HiltModule;
import com.velrilix.android.data.worker.SetUserRoleWorker_HiltModule;
import com.velrilix.android.data.worker.UpdatePushTokenWorker_HiltModule;
import com.velrilix.android.data.worker.UpdateUserProfilePictureWorker_HiltModule;
import com.velrilix.android.data.worker.UpdateUserVerificationMediaWorker_HiltModule;
import com.velrilix.android.data.worker.UpdateUserWorker_HiltModule;
import com.velrilix.android.signin.SignInActivity_GeneratedInjector;
import com.velrilix.android.signin.ui.admin.AdminViewModel_HiltModules;
import com.velrilix.android.signin.ui.injection.SignInModule;
import com.velrilix.android.signin.ui.routes.signin.EnterPhoneNumberViewModel_HiltModules;
import com.aldavio.velrilix.injection.AppModule;
import com.aldavio.velrilix.injection.WidgetEntryPoint;
import com.aldavio.velrilix.injection.WidgetModule;
import com.aldavio.velrilix.pushnotification.IncomingCallActivity_GeneratedInjector;
import com.aldavio.velrilix.ui.routes.addlecturefile.AddLectureFileViewModel_HiltModules;
import com.aldavio.velrilix.ui.routes.addlecturetext.AddLectureTextViewModel_HiltModules;
import com.aldavio.velrilix.ui.routes.adduserclass.AddUserClassViewModel_HiltModules;
import com.aldavio.velrilix.ui.routes.bottomnav.discover.DiscoverClassesViewModel_HiltModules;
import com.aldavio.velrilix.ui.routes.bottomnav.discover.DiscoverStudentsViewModel_HiltModules;
import com.aldavio.velrilix.ui.routes.bottomnav.home.HomeViewModel_HiltModules;
import com.aldavio.velrilix.ui.routes.classtopic.ClassTopicViewModel_HiltModules;
import com.aldavio.velrilix.ui.routes.classtopic.addquizgame.AddQuizGameViewModel_HiltModules;
import com.aldavio.velrilix.ui.routes.classtopic.addtopic.AddClassTopicViewModel_HiltModules;
import com.aldavio.velrilix.ui.routes.classtopic.edittopic.EditTopicViewModel_HiltModules;
import com.aldavio.velrilix.ui.routes.classtopic.quizgame.PlayQuizGameViewModel_HiltModules;
import com.aldavio.velrilix.ui.routes.classtopic.quizgame.QuizGameLeaderboardViewModel_HiltModules;
import com.aldavio.velrilix.ui.routes.community.informationalpost.CommunityPostViewModel_HiltModules;
import com.aldavio.velrilix.ui.routes.dashboard.DashboardViewModel_HiltModules;
import com.aldavio.velrilix.ui.routes.dashboard.bankdetails.BankDetailsViewModel_HiltModules;
import com.aldavio.velrilix.ui.routes.dashboard.earningspermonth.EarningsPerMonthViewModel_HiltModules;
import com.aldavio.velrilix.ui.routes.debug.DebugViewModel_HiltModules;
import com.aldavio.velrilix.ui.routes.discoverclassprofile.DiscoverClassProfileDetailsViewModel_HiltModules;
import com.aldavio.velrilix.ui.routes.discoverstudentprofile.DiscoverStudentProfileDetailsRouteViewModel_HiltModules;
import com.aldavio.velrilix.ui.routes.editprofile.EditProfileViewModel_HiltModules;
import com.aldavio.velrilix.ui.routes.editprofile.editgrade.EditUserGradeViewModel_HiltModules;
import com.aldavio.velrilix.ui.routes.editprofile.edituserid.EditPublicIdViewModel_HiltModules;
import com.aldavio.velrilix.ui.routes.edituserclass.EditUserClassViewModel_HiltModules;
import com.aldavio.velrilix.ui.routes.matchprofile.MatchProfileViewModel_HiltModules;
import com.aldavio.velrilix.ui.routes.matchprofile.call.ConversationCallViewModel_HiltModules;
import com.aldavio.velrilix.ui.routes.matchprofile.conversation.MatchConversationViewModel_HiltModules;
import com.aldavio.velrilix.ui.routes.onboarding.AddProfilePhotoViewModel_HiltModules;
import com.aldavio.velrilix.ui.routes.onboarding.AddVerificationIdsViewModel_HiltModules;
import com.aldavio.velrilix.ui.routes.onboarding.AllowLocationViewModel_HiltModules;
import com.aldavio.velrilix.ui.routes.onboarding.EnterNameViewModel_HiltModules;
import com.aldavio.velrilix.ui.routes.onboarding.InputGradeViewModel_HiltModules;
import com.aldavio.velrilix.ui.routes.onboarding.InputRoleViewModel_HiltModules;
import com.aldavio.velrilix.ui.routes.profile.ProfileViewModel_HiltModules;
import com.aldavio.velrilix.ui.routes.school.SchoolDiscussionBoardViewModel_HiltModules;
import com.aldavio.velrilix.ui.routes.school.SchoolPageViewModel_HiltModules;
import com.aldavio.velrilix.ui.routes.school.messagedetails.SchoolMessageDetailsViewModel_HiltModules;
import com.aldavio.velrilix.ui.routes.school.messagedetails.SchoolMessageEditOrDeleteViewModel_HiltModules;
import com.aldavio.velrilix.ui.routes.splash.SplashViewModel_HiltModules;
import com.aldavio.velrilix.ui.routes.supportchat.SupportChatViewModel_HiltModules;
import com.aldavio.velrilix.ui.routes.topicdiscussionboard.TopicDiscussionBoardViewModel_HiltModules;
import com.aldavio.velrilix.ui.routes.topicdiscussionboard.addimages.AddImagesViewModel_HiltModules;
import com.aldavio.velrilix.ui.routes.topicdiscussionboard.addpdfs.AddPdfsViewModel_HiltModules;
import com.aldavio.velrilix.ui.routes.topicdiscussionboard.addpost.AddPostViewModel_HiltModules;
import com.aldavio.velrilix.ui.routes.topicdiscussionboard.addquestion.AddQuestionViewModel_HiltModules;
import com.aldavio.velrilix.ui.routes.topicdiscussionboard.addskilltask.AddSkillTaskViewModel_HiltModules;
import com.aldavio.velrilix.ui.routes.topicdiscussionboard.addyoutubenote.AddYoutubeNoteViewModel_HiltModules;
import com.aldavio.velrilix.ui.routes.topicdiscussionboard.editpost.EditPostViewModel_HiltModules;
import com.aldavio.velrilix.ui.routes.topicdiscussionboard.messagedetails.MessageDetailsViewModel_HiltModules;
import com.aldavio.velrilix.ui.routes.userclass.UserClassViewModel_HiltModules;
import com.aldavio.velrilix.ui.routes.userclass.classenrollment.enrollclasses.EnrollIntoClassViewModel_HiltModules;
import com.aldavio.velrilix.ui.routes.userclass.classenrollment.enrollstudents.EnrollStudentsViewModel_HiltModules;
import com.aldavio.velrilix.ui.routes.userclass.enrolledstudents.EnrolledStudentsViewModel_HiltModules;
import com.aldavio.velrilix.ui.routes.userclass.studentleavingclass.StudentsLeavingClassViewModel_HiltModules;
import com.aldavio.velrilix.ui.routes.usermessaging.MessageBoardsListViewModel_HiltModules;
import com.aldavio.velrilix.ui.routes.usermessaging.UserMessagingViewModel_HiltModules;
import com.aldavio.velrilix.ui.routes.videosession.bookvideosession.BookVideoSessionViewModel_HiltModules;
import com.aldavio.velrilix.ui.routes.videosession.detail.SessionDetailViewModel_HiltModules;
import com.aldavio.velrilix.ui.routes.videosession.sessionpreferences.SessionPreferencesViewModel_HiltModules;
import com.aldavio.velrilix.ui.routes.videosession.upcomingsessions.UpcomingSessionsViewModel_HiltModules;
import com.aldavio.velrilix.ui.routes.videosession.videosessioncall.VideoSessionViewModel_HiltModules;
import com.aldavio.velrilix.ui.routes.videosession.videosessioncallended.VideoSessionCallEndedViewModel_HiltModules;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_SavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

/**
 * Only a namespace for the nested component types; Dagger reads their annotations and builds the
 * real implementations from them.
 */
public final class MainApplication_HiltComponents {
  /**
   * Private so the holder is never created; nothing in it needs an instance.
   */
  private MainApplication_HiltComponents() {
  }

  @Component(
      modules = {
          AddNotificationToDatabaseWorker_HiltModule.class,
          AddUserVerificationMediasWorker_HiltModule.class,
          AppModule.class,
          ApplicationContextModule.class,
          DatabaseModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          HiltWrapper_WorkerFactoryModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          NetworkModule.class,
          RefreshUserProfileWorker_HiltModule.class,
          SetUserRoleWorker_HiltModule.class,
          SignInModule.class,
          UpdatePushTokenWorker_HiltModule.class,
          UpdateUserProfilePictureWorker_HiltModule.class,
          UpdateUserVerificationMediaWorker_HiltModule.class,
          UpdateUserWorker_HiltModule.class,
          WidgetModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements MainApplication_GeneratedInjector,
      WidgetEntryPoint,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  @Subcomponent
  @ServiceScoped
  public abstract static class ServiceC implements ServiceComponent,
      GeneratedComponent {
    /**
     * Dagger implements this builder. ServiceCBuilderModule binds it to ServiceComponentBuilder,
     * and the root's ServiceComponentBuilderEntryPoint returns it to the service component manager
     * when a service is injected.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * Child of the root. It holds bindings that must outlive one activity instance, and Hilt keeps
   * this component across configuration changes. Each KeyModule adds one view model's key, which
   * the view model factory uses to recognise the view models it may create. The instances
   * themselves come from the matching BindsModule list in ViewModelC, and the two lists pair one
   * to one, so adding a view model means adding an entry to both. ActivityCBuilderModule and
   * ViewModelCBuilderModule make ActivityC and ViewModelC its children.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_SavedStateHandleModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          AddClassTopicViewModel_HiltModules.KeyModule.class,
          AddImagesViewModel_HiltModules.KeyModule.class,
          AddLectureFileViewModel_HiltModules.KeyModule.class,
          AddLectureTextViewModel_HiltModules.KeyModule.class,
          AddPdfsViewModel_HiltModules.KeyModule.class,
          AddPostViewModel_HiltModules.KeyModule.class,
          AddProfilePhotoViewModel_HiltModules.KeyModule.class,
          AddQuestionViewModel_HiltModules.KeyModule.class,
          AddQuizGameViewModel_HiltModules.KeyModule.class,
          AddSkillTaskViewModel_HiltModules.KeyModule.class,
          AddUserClassViewModel_HiltModules.KeyModule.class,
          AddVerificationIdsViewModel_HiltModules.KeyModule.class,
          AddYoutubeNoteViewModel_HiltModules.KeyModule.class,
          AdminViewModel_HiltModules.KeyModule.class,
          AllowLocationViewModel_HiltModules.KeyModule.class,
          BankDetailsViewModel_HiltModules.KeyModule.class,
          BookVideoSessionViewModel_HiltModules.KeyModule.class,
          ClassTopicViewModel_HiltModules.KeyModule.class,
          CommunityPostViewModel_HiltModules.KeyModule.class,
          ConversationCallViewModel_HiltModules.KeyModule.class,
          DashboardViewModel_HiltModules.KeyModule.class,
          DebugViewModel_HiltModules.KeyModule.class,
          DiscoverClassProfileDetailsViewModel_HiltModules.KeyModule.class,
          DiscoverClassesViewModel_HiltModules.KeyModule.class,
          DiscoverStudentProfileDetailsRouteViewModel_HiltModules.KeyModule.class,
          DiscoverStudentsViewModel_HiltModules.KeyModule.class,
          EarningsPerMonthViewModel_HiltModules.KeyModule.class,
          EditPostViewModel_HiltModules.KeyModule.class,
          EditProfileViewModel_HiltModules.KeyModule.class,
          EditPublicIdViewModel_HiltModules.KeyModule.class,
          EditTopicViewModel_HiltModules.KeyModule.class,
          EditUserClassViewModel_HiltModules.KeyModule.class,
          EditUserGradeViewModel_HiltModules.KeyModule.class,
          EnrollIntoClassViewModel_HiltModules.KeyModule.class,
          EnrollStudentsViewModel_HiltModules.KeyModule.class,
          EnrolledStudentsViewModel_HiltModules.KeyModule.class,
          EnterNameViewModel_HiltModules.KeyModule.class,
          EnterPhoneNumberViewModel_HiltModules.KeyModule.class,
          HomeViewModel_HiltModules.KeyModule.class,
          InputGradeViewModel_HiltModules.KeyModule.class,
          InputRoleViewModel_HiltModules.KeyModule.class,
          MainActivity_MainViewModel_HiltModules.KeyModule.class,
          MatchConversationViewModel_HiltModules.KeyModule.class,
          MatchProfileViewModel_HiltModules.KeyModule.class,
          MessageBoardsListViewModel_HiltModules.KeyModule.class,
          MessageDetailsViewModel_HiltModules.KeyModule.class,
          PlayQuizGameViewModel_HiltModules.KeyModule.class,
          ProfileViewModel_HiltModules.KeyModule.class,
          QuizGameLeaderboardViewModel_HiltModules.KeyModule.class,
          SchoolDiscussionBoardViewModel_HiltModules.KeyModule.class,
          SchoolMessageDetailsViewModel_HiltModules.KeyModule.class,
          SchoolMessageEditOrDeleteViewModel_HiltModules.KeyModule.class,
          SchoolPageViewModel_HiltModules.KeyModule.class,
          SessionDetailViewModel_HiltModules.KeyModule.class,
          SessionPreferencesViewModel_HiltModules.KeyModule.class,
          SplashViewModel_HiltModules.KeyModule.class,
          StudentsLeavingClassViewModel_HiltModules.KeyModule.class,
          SupportChatViewModel_HiltModules.KeyModule.class,
          TopicDiscussionBoardViewModel_HiltModules.KeyModule.class,
          UpcomingSessionsViewModel_HiltModules.KeyModule.class,
          UserClassViewModel_HiltModules.KeyModule.class,
          UserMessagingViewModel_HiltModules.KeyModule.class,
          VideoSessionCallEndedViewModel_HiltModules.KeyModule.class,
          VideoSessionViewModel_HiltModules.KeyModule.class
      }
  )
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // Bound to ActivityRetainedComponentBuilder by ActivityRetainedCBuilderModule. The root
    // exposes it through the builder entry point, so the retained component manager can create one
    // of these per activity that survives recreation.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  @Subcomponent(
      modules = {
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class
      }
  )
  @ActivityScoped
  public abstract static class ActivityC implements SignInActivity_GeneratedInjector,
      MainActivity_GeneratedInjector,
      IncomingCallActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    // ActivityCBuilderModule binds this builder to ActivityComponentBuilder, and the retained
    // component exposes it through ActivityComponentBuilderEntryPoint.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Child of ActivityC, one per fragment. It implements no fragment injector interface, so no
   * fragment has members injected through it. It still supplies the default view model factories
   * for fragments and, through ViewWithFragmentCBuilderModule, the builder for views created
   * inside a fragment.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  @FragmentScoped
  public abstract static class FragmentC implements FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    /**
     * FragmentCBuilderModule binds this builder to FragmentComponentBuilder, which ActivityC
     * exposes through FragmentComponentBuilderEntryPoint.
     */
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  @Subcomponent
  @ViewScoped
  public abstract static class ViewC implements ViewComponent,
      GeneratedComponent {
    /**
     * ViewCBuilderModule binds this builder to ViewComponentBuilder, which ActivityC returns
     * through ViewComponentBuilderEntryPoint.
     */
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  @Subcomponent
  @ViewScoped
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    /**
     * ViewWithFragmentCBuilderModule binds this builder to ViewWithFragmentComponentBuilder, and
     * FragmentC returns it through ViewWithFragmentComponentBuilderEntryPoint.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  @Subcomponent(
      modules = {
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          AddClassTopicViewModel_HiltModules.BindsModule.class,
          AddImagesViewModel_HiltModules.BindsModule.class,
          AddLectureFileViewModel_HiltModules.BindsModule.class,
          AddLectureTextViewModel_HiltModules.BindsModule.class,
          AddPdfsViewModel_HiltModules.BindsModule.class,
          AddPostViewModel_HiltModules.BindsModule.class,
          AddProfilePhotoViewModel_HiltModules.BindsModule.class,
          AddQuestionViewModel_HiltModules.BindsModule.class,
          AddQuizGameViewModel_HiltModules.BindsModule.class,
          AddSkillTaskViewModel_HiltModules.BindsModule.class,
          AddUserClassViewModel_HiltModules.BindsModule.class,
          AddVerificationIdsViewModel_HiltModules.BindsModule.class,
          AddYoutubeNoteViewModel_HiltModules.BindsModule.class,
          AdminViewModel_HiltModules.BindsModule.class,
          AllowLocationViewModel_HiltModules.BindsModule.class,
          BankDetailsViewModel_HiltModules.BindsModule.class,
          BookVideoSessionViewModel_HiltModules.BindsModule.class,
          ClassTopicViewModel_HiltModules.BindsModule.class,
          CommunityPostViewModel_HiltModules.BindsModule.class,
          ConversationCallViewModel_HiltModules.BindsModule.class,
          DashboardViewModel_HiltModules.BindsModule.class,
          DebugViewModel_HiltModules.BindsModule.class,
          DiscoverClassProfileDetailsViewModel_HiltModules.BindsModule.class,
          DiscoverClassesViewModel_HiltModules.BindsModule.class,
          DiscoverStudentProfileDetailsRouteViewModel_HiltModules.BindsModule.class,
          DiscoverStudentsViewModel_HiltModules.BindsModule.class,
          EarningsPerMonthViewModel_HiltModules.BindsModule.class,
          EditPostViewModel_HiltModules.BindsModule.class,
          EditProfileViewModel_HiltModules.BindsModule.class,
          EditPublicIdViewModel_HiltModules.BindsModule.class,
          EditTopicViewModel_HiltModules.BindsModule.class,
          EditUserClassViewModel_HiltModules.BindsModule.class,
          EditUserGradeViewModel_HiltModules.BindsModule.class,
          EnrollIntoClassViewModel_HiltModules.BindsModule.class,
          EnrollStudentsViewModel_HiltModules.BindsModule.class,
          EnrolledStudentsViewModel_HiltModules.BindsModule.class,
          EnterNameViewModel_HiltModules.BindsModule.class,
          EnterPhoneNumberViewModel_HiltModules.BindsModule.class,
          HomeViewModel_HiltModules.BindsModule.class,
          InputGradeViewModel_HiltModules.BindsModule.class,
          InputRoleViewModel_HiltModules.BindsModule.class,
          MainActivity_MainViewModel_HiltModules.BindsModule.class,
          MatchConversationViewModel_HiltModules.BindsModule.class,
          MatchProfileViewModel_HiltModules.BindsModule.class,
          MessageBoardsListViewModel_HiltModules.BindsModule.class,
          MessageDetailsViewModel_HiltModules.BindsModule.class,
          PlayQuizGameViewModel_HiltModules.BindsModule.class,
          ProfileViewModel_HiltModules.BindsModule.class,
          QuizGameLeaderboardViewModel_HiltModules.BindsModule.class,
          SchoolDiscussionBoardViewModel_HiltModules.BindsModule.class,
          SchoolMessageDetailsViewModel_HiltModules.BindsModule.class,
          SchoolMessageEditOrDeleteViewModel_HiltModules.BindsModule.class,
          SchoolPageViewModel_HiltModules.BindsModule.class,
          SessionDetailViewModel_HiltModules.BindsModule.class,
          SessionPreferencesViewModel_HiltModules.BindsModule.class,
          SplashViewModel_HiltModules.BindsModule.class,
          StudentsLeavingClassViewModel_HiltModules.BindsModule.class,
          SupportChatViewModel_HiltModules.BindsModule.class,
          TopicDiscussionBoardViewModel_HiltModules.BindsModule.class,
          UpcomingSessionsViewModel_HiltModules.BindsModule.class,
          UserClassViewModel_HiltModules.BindsModule.class,
          UserMessagingViewModel_HiltModules.BindsModule.class,
          VideoSessionCallEndedViewModel_HiltModules.BindsModule.class,
          VideoSessionViewModel_HiltModules.BindsModule.class
      }
  )
  @ViewModelScoped
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    // ViewModelCBuilderModule binds this builder to ViewModelComponentBuilder. The factory takes a
    // new builder per view model, passes in that view model's inputs and builds a fresh
    // ViewModelC.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Installed in FragmentC. Naming ViewWithFragmentC under subcomponents makes it a child of
   * whichever component installs this module.
   */
  @dagger.Module(
      subcomponents = ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    /**
     * Binds only aliases the Dagger-made builder to the Hilt interface and creates no wrapper.
     * Each request gets a new builder, so every fragment view gets its own component.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * Installed in ActivityC, which makes FragmentC a child of the activity component.
   */
  @dagger.Module(
      subcomponents = FragmentC.class
  )
  interface FragmentCBuilderModule {
    /**
     * Lets the fragment component manager ask for the plain FragmentComponentBuilder type while
     * Dagger supplies the FragmentC builder behind it.
     */
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Installed in ActivityC next to FragmentCBuilderModule, so ViewC hangs off the activity rather
   * than off a fragment.
   */
  @dagger.Module(
      subcomponents = ViewC.class
  )
  interface ViewCBuilderModule {
    /**
     * Requests for ViewComponentBuilder resolve to a new ViewC.Builder, which
     * ViewComponentBuilderEntryPoint hands to the view component manager.
     */
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, so view model components hang off the retained component and
   * not off an activity instance.
   */
  @dagger.Module(
      subcomponents = ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    /**
     * Maps ViewModelComponentBuilder to the ViewModelC builder that the view model factory uses
     * for each view model it creates.
     */
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, making ActivityC its child, so every activity component is
   * built from the retained component of that activity.
   */
  @dagger.Module(
      subcomponents = ActivityC.class
  )
  interface ActivityCBuilderModule {
    /**
     * Requests for ActivityComponentBuilder receive a new ActivityC.Builder, so each activity
     * instance gets its own component.
     */
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Installed in SingletonC, which makes ActivityRetainedC a direct child of the root.
   */
  @dagger.Module(
      subcomponents = ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    /**
     * Lets the root's ActivityRetainedComponentBuilderEntryPoint return the ActivityRetainedC
     * builder under the library's interface type.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Installed in SingletonC alongside ActivityRetainedCBuilderModule, so services hang off the
   * root directly and see no activity bindings.
   */
  @dagger.Module(
      subcomponents = ServiceC.class
  )
  interface ServiceCBuilderModule {
    /**
     * Requests for ServiceComponentBuilder resolve to a new ServiceC.Builder, so each service
     * injection builds a separate service component.
     */
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }
}
