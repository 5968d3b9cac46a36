/*
 * Lets the user pick people for a group in one of three modes, taken from the intent extra "type".
 * In "add" and "create" mode it fetches the friend list from the server and drops anyone already
 * in the passed member list; in "delete" mode it lists the passed members except the logged-in
 * user. Rows get a pinyin-based sort letter, are sorted, and the side bar jumps to the first row
 * with a touched letter. Each check change rebuilds mCheckDateList from the adapter's selection
 * map. The right-hand button joins the picked uids into a comma list and sends an add, delete or
 * create request with this activity as listener, and getHttpData handles the reply by its method
 * tag.
 */
package com.lorvato.leadtour.views;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.lorvato.leadtour.R;
import com.lorvato.leadtour.SoftApplication;
import com.lorvato.leadtour.http.HttpGetDate;
import com.lorvato.leadtour.model.FriendListBean;
import com.lorvato.leadtour.model.GroupMemberInfo;
import com.lorvato.leadtour.model.JsonResult;
import com.lorvato.leadtour.utils.StringUtils;
import com.lorvato.leadtour.utils.ToastUtil;
import com.lorvato.leadtour.views.base.SoftBaseActivity;
import com.lorvato.leadtour.views.customviews.sortlistview.CharacterParser;
import com.lorvato.leadtour.views.customviews.sortlistview.PinyinComparator;
import com.lorvato.leadtour.views.customviews.sortlistview.SideBar;
import com.lorvato.leadtour.views.customviews.sortlistview.SortAddFriendToGroupAdapter;
import com.lorvato.leadtour.views.customviews.sortlistview.SortModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 创建群聊选择好友界面
 *
 */
public class SelectFriendsActivity extends SoftBaseActivity implements SortAddFriendToGroupAdapter.OnItemClickListener, HttpGetDate.OnHttpDataListener {
  
  /**
   * Set by ButterKnife.bind in setContentView and nulled again by the unbinder.
   */
  @BindView(R.id.iv_back) ImageView  mTitleLeft;
  @BindView(R.id.tv_right) TextView mTxRight;  
  @BindView(R.id.dis_sidrbar) SideBar mSidBar;
  @BindView(R.id.dis_dialog)  TextView dialog;
  @BindView(R.id.dis_friendlistview) ListView mFriendListView;
  @BindView(R.id.imv_next) ImageView mImagRight;
  /**
   * Used for the add, delete and create requests; getrelationList fetches its own local instance
   * from getInstance.
   */
  HttpGetDate      mHttpGetDate    = HttpGetDate.getInstance();
  private SortAddFriendToGroupAdapter adapter;
  
  /**
   * Read from the intent extra "teamno"; sent as the teamNo parameter and put back into the result
   * intent on success.
   */
  private String teamNo;
  
  /**
   * 汉字转换成拼音的类
   */
  private CharacterParser          characterParser;
  /**
   * The rows in displayed order; the side bar search and the id lookup in onItemClick both scan
   * it. It is replaced by filledData's output, not filled in place.
   */
  private ArrayList<SortModel>     SourceDateList           = new ArrayList<SortModel>();
  private PinyinComparator         pinyinComparator;
  /**
   * Rebuilt from the adapter's shared selection map on every click; in create mode the existing
   * members are appended to a copy of it before submitting.
   */
  private List<SortModel>          mCheckDateList           = new ArrayList<SortModel>();
  /**
   * Members passed in through "memberlist": they are the rows in delete mode, are excluded from
   * the friends in add and create mode, and are appended to the picks when creating.
   */
  private ArrayList<GroupMemberInfo> mMemebrListExisting    = new ArrayList<GroupMemberInfo>();
  private String type="";//区别是新建群组，添加成员，还是删除成员
  @Override
  public void setContentView(Bundle savedInstanceState) {
    setContentView(R.layout.activity_start_disc);
    // Binding must happen before mTxRight is used just below.
    ButterKnife.bind(this);
    setTitle(getString(R.string.select_friend));
    mTxRight.setText(R.string.upload_alert_done_title);
    pinyinComparator = new PinyinComparator();
    characterParser = CharacterParser.getInstance();
    mMemebrListExisting =(ArrayList<GroupMemberInfo>) getIntent().getSerializableExtra("memberlist");
    teamNo = getIntent().getStringExtra("teamno");
    type=getIntent().getStringExtra("type");
    // "add" and "create" load the same friend list; only the request sent on submit differs. Any
    // other type value leaves the list without an adapter.
    if(!"".equals(type)&&type.equals("add")){
      getrelationList();
    }else if(type.equals("delete")){
      // An empty member list in delete mode sets no adapter, so nothing is shown.
      if(mMemebrListExisting.size()>0){
        for (int i = 0; i <mMemebrListExisting.size() ; i++) {
          SortModel sortModel=new SortModel();
          sortModel.setId(mMemebrListExisting.get(i).getAuserId());
          sortModel.setUid(mMemebrListExisting.get(i).getAuid());
          sortModel.setHeadImage(mMemebrListExisting.get(i).getHeadImage());
          sortModel.setNickName(mMemebrListExisting.get(i).getNickName());
          sortModel.setGender(mMemebrListExisting.get(i).getGender());
          sortModel.setTrueName(mMemebrListExisting.get(i).getTrueName());
          // Rows whose uid equals the logged-in user's uid are skipped, so the current user is
          // never offered.
          if(!mMemebrListExisting.get(i).getAuid().equals(SoftApplication.getInstance().getJsonLogin().getData().getUid())){
            SourceDateList.add(sortModel);
          }
        }
        // filledData assigns the sort letters that the comparator and the side bar rely on, so
        // sorting must come after it; rows with a null nickname are dropped here.
        SourceDateList = filledData(SourceDateList);
        Collections.sort(SourceDateList, pinyinComparator);
        adapter = new SortAddFriendToGroupAdapter(this, SourceDateList, this);
        mFriendListView.setAdapter(adapter);
      }
    }else if(type.equals("create")){
      getrelationList();
    }
  }
  
  @OnClick({ R.id.iv_back, R.id.tv_right })
  public void onViewClick(View view) {
    switch (view.getId()) {
      case R.id.iv_back:  
        finish();
        break;
      case R.id.tv_right:
        // mCheckDateList changes only in onItemClick, so with nothing checked a toast is shown and
        // no request is sent.
        if (mCheckDateList.size()<=0) {
          ToastUtil.showCustomToast(this, getString(R.string.select_counts), R.drawable.sg_work_failure);
        }else {
          StringBuffer bufferUids  = new StringBuffer();
          StringBuffer bufferNicks = new StringBuffer();
          // In add and delete mode, picks is the same list object as mCheckDateList.
          List<SortModel> picks = mCheckDateList;
          
          // For a new group the existing members passed in are appended to a copy of the picks, and
          // at least two entries in total are required.
          if(type.equals("create")){
            picks = new ArrayList<SortModel>(mCheckDateList);
            for (int i = 0; i <mMemebrListExisting.size() ; i++) {
              SortModel sortModel=new SortModel();
              sortModel.setId(mMemebrListExisting.get(i).getAuserId());
              sortModel.setUid(mMemebrListExisting.get(i).getAuid());
              sortModel.setHeadImage(mMemebrListExisting.get(i).getHeadImage());
              sortModel.setNickName(mMemebrListExisting.get(i).getNickName());
              sortModel.setGender(mMemebrListExisting.get(i).getGender());
              sortModel.setTrueName(mMemebrListExisting.get(i).getTrueName());
              picks.add(sortModel);
            }
            // The members go into the copy only, so a second tap after a failure sends them once.
            if(picks.size()<=1){
              ToastUtil.showCustomToast(this, getString(R.string.select_counts), R.drawable.sg_work_failure);
              return;
            }
          }
          // Every uid gets a trailing comma, so uids 7 and 9 give "7,9,"; only the first five
          // nicknames (indices 0 to 4) go into the name buffer. trim later removes whitespace, not
          // that final comma.
          for (int i = 0; i < picks.size(); i++) {
            bufferUids.append(picks.get(i).getUid() + ",");
            if (i < 5) {
              bufferNicks.append(picks.get(i).getNickName() + ",");
            }
          }
          if (!StringUtils.isEmpty(bufferUids.toString())) {
            if (!"".equals(type)&&type.equals("add")) {
              getChoseMemberToGroup(teamNo, bufferUids.toString().trim());
            }else if(!"".equals(type)&&type.equals("delete")){
              deleteGroupMember(teamNo, bufferUids.toString().trim());
            }else if(!"".equals(type)&&type.equals("create")){
              // The group name is up to five picked nicknames, each followed by a comma, then the
              // logged-in user's nickname, e.g. "Ann,Bo,Me".
              bufferNicks.append( SoftApplication.getInstance().getJsonLogin().getData().getUserInfo().getNickName());
              createNewGroupChat(bufferNicks.toString().trim(), bufferUids.toString().trim());
            }
          }
        }
        break;
      default:
        break;
    }
  }
  
  @Override
  public void initDate() {
    mTitleLeft.setVisibility(View.VISIBLE);
    mTxRight.setVisibility(View.VISIBLE);
  }
  
  @Override
  public void initUI() {
    // A row tap opens FriendDetailActivity for that row's uid; checking is reported separately
    // through the adapter's onItemClick callback.
    mFriendListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SortModel model = (SortModel) adapter.getItem(position);
        Intent intent = new Intent(getActivity(),FriendDetailActivity.class);
        intent.putExtra("uid", model.getUid());
        startActivity(intent);
      }
    });
    mImagRight.setVisibility(View.GONE);
  }
  
  @Override
  public void initEvent() {
    // The side bar receives the dialog TextView.
    mSidBar.setTextView(dialog);
    mSidBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
      
      @Override
      public void onTouchingLetterChanged(String s) {
        // Scrolls to the first row whose sort letter equals the touched letter; a letter with no
        // rows leaves the list where it is.
        for (int i = 0; i < SourceDateList.size(); i++) {
          if (s.equals(SourceDateList.get(i).getSortLetters())) {
            mFriendListView.setSelection(i);
            break;
          }
        }
      }
    });
  }
  
  private void getrelationList() {
    //不管什么情况，都获取好友列表(注意去掉队内好友)
    HttpGetDate mHttpGetDate = HttpGetDate.getInstance();
    RequestParams params = new RequestParams();
    mHttpGetDate.queryrelationList(params, new HttpGetDate.OnHttpDataListener() {
      
      @Override
      public void getHttpData(int httpCode, Object myobObject, String method) {
        // Replies with any other method tag are ignored, and a non-success HTTP code gives no
        // toast here.
        if (method.equals("好友列表")) {
          if (httpCode == HttpGetDate.HTTP_CODE_SUCCESSFUL) {
            FriendListBean Bean = JSON.parseObject(myobObject.toString(), FriendListBean.class);
            if (Bean.getData() != null) {
              // Sort letters are assigned before existing members are removed, so the removal loop
              // below works on the filled list.
              SourceDateList = filledData(Bean.getData());
              //去除队内重复的
              if(mMemebrListExisting.size()>0){
                // For each existing member only the first friend with the same uid is removed, and
                // the break stops the scan right after the shift. Example: members [u2] and
                // friends [u1, u2, u3] leave [u1, u3].
                for (int i = 0; i <mMemebrListExisting.size() ; i++) {
                  for (int j = 0; j <SourceDateList.size()  ; j++) {
                    if(mMemebrListExisting.get(i).getAuid().equals(SourceDateList.get(j).getUid())){
                      SourceDateList.remove(j);
                      break;
                    }
                  }
                }
              }
              // If every friend is already a member, a toast is shown and no adapter is set.
              if (SourceDateList.size()>0) {
                Collections.sort(SourceDateList, pinyinComparator);
                adapter = new SortAddFriendToGroupAdapter(SelectFriendsActivity.this, SourceDateList, SelectFriendsActivity.this);
                mFriendListView.setAdapter(adapter);
              }else{
                ToastUtil.showCustomToast(SelectFriendsActivity.this, getString(R.string.no_add_friend), R.drawable.sg_work_failure);
              }
            }else {
              ToastUtil.showCustomToast(SelectFriendsActivity.this, getString(R.string.th_error_get), R.drawable.sg_work_failure);
            }
          }
        }
      }
    });
   }    
  
  /**
   * Returns a new list holding the same SortModel objects (not copies) whose nickname is non-null,
   * each given a sort letter: the upper-cased first pinyin character when it is A to Z, otherwise
   * "#". A nickname whose pinyin starts with "b" gets "B"; one starting with a digit gets "#".
   */
  private ArrayList<SortModel> filledData(ArrayList<SortModel> data) {
    ArrayList<SortModel> mSortList = new ArrayList<SortModel>();
    for (int i = 0; i < data.size(); i++) {
      if (data.get(i).getNickName() != null) {
        @SuppressWarnings("unused")
        SortModel sortModel = new SortModel();
        sortModel = data.get(i);
        sortModel.setNickName(data.get(i).getNickName());
        String  pinyin          = characterParser.getSelling(data.get(i).getNickName());
        // An empty nickname gives an empty pinyin string, which is grouped under "#" below.
        String  sortString      = pinyin.length() > 0 ? pinyin.substring(0, 1).toUpperCase() : "";
        if (sortString.matches("[A-Z]")) {
          sortModel.setSortLetters(sortString.toUpperCase());
        } else {
          sortModel.setSortLetters("#");
        }
        mSortList.add(sortModel);
      }
    }
    return mSortList;
  }
  
  @Override
  public void onItemClick(String id, boolean isCheck) {
    if (mCheckDateList.size() > 0) {
      mCheckDateList.clear();
    }
  
    // The map is read through a static accessor on the adapter class, not through this adapter
    // instance; keys are SortModel ids.
    for (String key : SortAddFriendToGroupAdapter.getIsSelected().keySet()) {
      if (SortAddFriendToGroupAdapter.getIsSelected().get(key)) {
        for (int j = 0; j < SourceDateList.size(); j++) {
          // A key marked true that matches no id in SourceDateList is skipped, so it never reaches
          // the request.
          if (key.equals(SourceDateList.get(j).getId())) {
            mCheckDateList.add(SourceDateList.get(j));
            break;
          }
        }
      }
    }
    if (mCheckDateList.size() > 0) {
      // With three rows checked the label becomes the done text followed by "(3)"; with none it
      // reverts to the plain text.
      mTxRight.setText(getString(R.string.upload_alert_done_title) + "(" + mCheckDateList.size() + ")");
    } else {
      mTxRight.setText(getString(R.string.upload_alert_done_title));
    }
  }
  
  /**
   * 功能:往讨论组中添加队员
   */
  public void getChoseMemberToGroup(String teamNo, String memberUids) {
    RequestParams params = new RequestParams();
    params.put("teamNo", teamNo);
    params.put("uids", memberUids);
    // The progress dialog opened here is dismissed at the top of getHttpData, whatever the reply.
    showDialog(SelectFriendsActivity.this);
    // This activity is the listener, so the reply arrives in getHttpData.
    mHttpGetDate.getChoseMemberToGroup(params, this);
  }

  /**
   * 功能:删除团队群的队员
   */
  public void deleteGroupMember(String teamNo, String memberUids) {
    RequestParams params = new RequestParams();
    params.put("teamNo", teamNo);
    params.put("uids", memberUids);
    showDialog(SelectFriendsActivity.this);
    // Same flow as adding, but the request goes to deleteGroupMember.
    mHttpGetDate.deleteGroupMember(params, this);
  }

  /**
   * 功能:新建团队群
   */
  public void createNewGroupChat(String teamName, String memberUids) {
    RequestParams params = new RequestParams();
    // teamName is the nickname list built in onViewClick, not a name the user typed.
    params.put("teamName", teamName);
    params.put("uids", memberUids);
    showDialog(SelectFriendsActivity.this);
    mHttpGetDate.createNewGroup(params, this);
  }

  
  @Override
  public void getHttpData(int httpCode, Object myobObject, String method) {
    // The dialog is dismissed before the tag check, so it closes even for a tag handled by none of
    // the branches below.
    dismissDialog();
    if (method.equals("ADD_MEMBER_TO_GROUP")) {
      // In each branch, a success code with a successful result toasts and finishes; a failed
      // result shows the server's message, or a default text when the message is null; any other
      // code shows the default text; an exception while parsing also shows the default text.
      try {
        switch (httpCode) {
          case HttpGetDate.HTTP_CODE_SUCCESSFUL:
            JsonResult result = JSON.parseObject(myobObject.toString(), JsonResult.class);
            if (result.isSuccessful()) {
              ToastUtil.showCustomToast(SelectFriendsActivity.this, getString(R.string.friends_group_Add_success_title), R.drawable.sg_upload_success);
              Intent mIntent = new Intent();
              mIntent.putExtra("teamNo", teamNo);
              // The result carries teamNo back to the caller before the activity finishes.
              this.setResult(256, mIntent);
              finish();
            } else {
              ToastUtil
                  .showCustomToast(SelectFriendsActivity.this, result.getMessage() == null ? getString(R.string.friends_group_Add_failed_title) : result
                      .getMessage(), R.drawable.sg_work_failure);
            }
            break;
          default:
            ToastUtil.showCustomToast(SelectFriendsActivity.this, getString(R.string.friends_group_Add_failed_title), R.drawable.sg_work_failure);
            break;
        }
      } catch (Exception e) {
        ToastUtil.showCustomToast(SelectFriendsActivity.this, getString(R.string.friends_group_Add_failed_title), R.drawable.sg_work_failure);
        e.printStackTrace();
      }
    }
    else if (method.equals("DELETE_MEMBER_TO_GROUP")) {
      try {
        switch (httpCode) {
          case HttpGetDate.HTTP_CODE_SUCCESSFUL:
            JsonResult result = JSON.parseObject(myobObject.toString(), JsonResult.class);
            if (result.isSuccessful()) {
              ToastUtil.showCustomToast(SelectFriendsActivity.this, getString(R.string.tpip_tripInfomation_deleteSuccess), R.drawable.sg_upload_success);
              Intent mIntent = new Intent();
              mIntent.putExtra("teamNo", teamNo);
              // Same as the add branch, but with result code 512.
              this.setResult(512, mIntent);
              finish();
            } else {
              ToastUtil
                  .showCustomToast(SelectFriendsActivity.this, result.getMessage() == null ? getString(R.string.tpip_tripInfomation_deleteFairl) : result
                      .getMessage(), R.drawable.sg_work_failure);
            }
            break;
          default:
            ToastUtil.showCustomToast(SelectFriendsActivity.this, getString(R.string.tpip_tripInfomation_deleteFairl), R.drawable.sg_work_failure);
            break;
        }
      } catch (Exception e) {
        ToastUtil.showCustomToast(SelectFriendsActivity.this, getString(R.string.tpip_tripInfomation_deleteFairl), R.drawable.sg_work_failure);
        e.printStackTrace();
      }
    }
    else if (method.equals("CREATE_NEW_GROUP")) {
      try {
        switch (httpCode) {
          case HttpGetDate.HTTP_CODE_SUCCESSFUL:
            JsonResult result = JSON.parseObject(myobObject.toString(), JsonResult.class);
            if (result.isSuccessful()) {
              ToastUtil.showCustomToast(SelectFriendsActivity.this, getString(R.string.friends_group_Create_success_title), R.drawable.sg_upload_success);
              // Creating opens GroupListActivity instead of returning a result to the caller.
              Intent mIntent = new Intent(this, GroupListActivity.class);
              startActivity(mIntent);
              finish();
            } else {
              ToastUtil
                  .showCustomToast(SelectFriendsActivity.this, result.getMessage() == null ? getString(R.string.friends_group_Create_failed_title) : result
                      .getMessage(), R.drawable.sg_work_failure);
            }
            break;
          default:
            ToastUtil.showCustomToast(SelectFriendsActivity.this, getString(R.string.friends_group_Create_failed_title), R.drawable.sg_work_failure);
            break;
        }
      } catch (Exception e) {
        ToastUtil.showCustomToast(SelectFriendsActivity.this, getString(R.string.friends_group_Create_failed_title), R.drawable.sg_work_failure);
        e.printStackTrace();
      }
    }
  }
}
