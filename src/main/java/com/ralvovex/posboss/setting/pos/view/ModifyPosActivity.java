/*
 * Text editor screen that receives text under the "content" extra, shows it in an EditText and
 * returns the edited text with RESULT_OK.
 */
package com.ralvovex.posboss.setting.pos.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;

import com.ralvovex.posboss.R;
import com.ralvovex.posboss.common.activity.BaseActivity;

public class ModifyPosActivity extends BaseActivity{

  @Bind(R.id.edt_input)
  EditText mEdtInput;

  /**
   * Request code 1 identifies the reply in the caller's onActivityResult. The tail text goes in
   * and comes back under the same "content" key.
   */
  public static void launchForResult(Activity from, String tail) {
    Intent intent = new Intent(from, ModifyPosActivity.class);
    intent.putExtra("content", tail);
    from.startActivityForResult(intent, 1);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_modify_pos);
    getTitleBar().setHeaderTitle("小票尾注");
    showContent();
  }

  private void showContent() {
    String content = getIntent().getStringExtra("content");
    mEdtInput.setText(content);
  }

  public void onClick(View view) {
    // An empty field still returns RESULT_OK with an empty string.
    String content = mEdtInput.getText().toString();
    Intent intent = new Intent();
    intent.putExtra("content", content);
    setResult(RESULT_OK, intent);
    finish();
  }
}
