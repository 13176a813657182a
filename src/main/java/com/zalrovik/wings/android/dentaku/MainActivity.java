/*
 * Implements a four-function calculator screen. onCreate finds eighteen buttons and gives them one
 * shared ButtonListener, so every press works on the same state. That listener keeps committed
 * numbers and operators in two lists, plus the number being typed, and echoes each keystroke into
 * the formula TextView. Operators commit the typed number through addList. Equals runs calculate,
 * which does × and ÷ left to right before summing, then shows the result and keeps it as the new
 * input while both lists are cleared.
 */
package com.zalrovik.wings.android.dentaku;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		//Listの作成
		List<Button> btnList = new ArrayList<>();
		btnList.add((Button) findViewById(R.id.num0));
		btnList.add((Button) findViewById(R.id.num1));
		btnList.add((Button) findViewById(R.id.num2));
		btnList.add((Button) findViewById(R.id.num3));
		btnList.add((Button) findViewById(R.id.num4));
		btnList.add((Button) findViewById(R.id.num5));
		btnList.add((Button) findViewById(R.id.num6));
		btnList.add((Button) findViewById(R.id.num7));
		btnList.add((Button) findViewById(R.id.num8));
		btnList.add((Button) findViewById(R.id.num9));
		btnList.add((Button) findViewById(R.id.tashizan));
		btnList.add((Button) findViewById(R.id.hikizan));
		btnList.add((Button) findViewById(R.id.kakezan));
		btnList.add((Button) findViewById(R.id.warizan));
		btnList.add((Button) findViewById(R.id.kotae));
		btnList.add((Button) findViewById(R.id.Clear));
		btnList.add((Button) findViewById(R.id.Delete));
		btnList.add((Button) findViewById(R.id.syousuu));

		//内部クラスのリスナーのインスタンス化
		ButtonListener listener = new ButtonListener();

		//for文で登録する
		for (Button btn : btnList) {
			btn.setOnClickListener(listener);
		}
	}
	//内部クラス
	private class ButtonListener implements View.OnClickListener {
		//演算すべきデータを格納
		private List<BigDecimal> _numList;
		/**
		 * Entry i is the operator typed after number i of _numList; addList grows both lists
		 * together, so they stay the same size between presses.
		 */
		private List<Character> _opeList;
		/**
		 * The number still being typed: empty right after an operator, possibly a lone '-' or
		 * ending in '.'.
		 */
		private String _inputValue;

		public ButtonListener() {
			super();
			_numList = new ArrayList<>();
			_opeList = new ArrayList<>();
			_inputValue="";
		}

		@Override
		public void onClick(View view) {
			// ボタンがクリックされた時に呼び出されます
			TextView formulaView=MainActivity.this.findViewById(R.id.formula);
			switch(view.getId()) {
				case R.id.kotae:
					if(!_inputValue.equals("")){
						// Commits the last number with '=' as a placeholder operator; calculate
						// skips '=' because it is neither ×, ÷ nor '-'.
						addList(formulaView,_inputValue,'=');

					}else if(!_opeList.isEmpty()){
						//後に数のない演算子は計算しない
						_opeList.remove(_opeList.size()-1);
					}
					// With nothing committed the sum is zero, so equals on an empty screen shows
					// 0.
					String result=this.calculate().toPlainString();
					formulaView.setText(result);
					// Keeping the result as input lets the next operator continue from it, e.g.
					// 7÷2= shows 3.5000 and a following + gives 3.5000+.
					_inputValue=result;
					_numList.clear();
					_opeList.clear();
					break;
				case R.id.Clear:
					formulaView.setText("");
					_numList.clear();
					_opeList.clear();
					_inputValue="";
					break;
				case R.id.Delete:
					String sequence=formulaView.getText().toString();
					if(sequence.isEmpty()){
						break;
					}
					// A '-' with no operator in the list is the sign of a negative result.
					if(isFourArithmeticOpe(sequence.charAt(sequence.length()-1))&&!_opeList.isEmpty()){
						_opeList.remove(_opeList.size()-1);
						//演算子の前の数を入力中の数に戻す
						_inputValue=_numList.remove(_numList.size()-1).toPlainString();
						// BigDecimal drops a trailing point, so "3." comes back as "3"; the dot is
						// restored to match the formula text. A committed number precedes the
						// operator here, so index length-2 exists.
						if(sequence.charAt(sequence.length()-2)=='.'){
							_inputValue=_inputValue+".";
						}
					}else if(!_inputValue.isEmpty()) {
						_inputValue=_inputValue.substring(0,_inputValue.length()-1);
					}

					// Every branch removes exactly one displayed character, keeping the screen in
					// step with the lists and input.
					formulaView.setText(sequence.subSequence(0,sequence.length()-1));
					break;
				case R.id.tashizan:
					// An operator with no number typed is ignored, so pressing × after 5+ leaves
					// 5+ unchanged.
					if(!_inputValue.equals("")) {
						addList(formulaView,_inputValue,'+');
					}
					break;
				case R.id.hikizan:
					if(!_inputValue.equals("")) {
						addList(formulaView,_inputValue,'-');
					}
					break;
				case R.id.kakezan:
					if(!_inputValue.equals("")) {
						addList(formulaView,_inputValue,'×');
					}
					break;
				case R.id.warizan:
					if(!_inputValue.equals("")) {
						addList(formulaView,_inputValue,'÷');
					}
					break;
				case R.id.syousuu:
					//小数点は一つの数に一つまで、数字の前なら0を補う
					if(_inputValue.contains(".")){
						break;
					}
					// Pressing the point first shows 0., and after a lone '-' it shows -0.
					if(_inputValue.equals("")||_inputValue.equals("-")){
						addTextView(formulaView,'0');
						_inputValue=_inputValue+"0";
					}
					addTextView(formulaView,'.');
					_inputValue=_inputValue+".";
					break;
				case R.id.num9:
					addTextView(formulaView,'9');
					_inputValue=_inputValue+"9";
					break;
				case R.id.num8:
					addTextView(formulaView,'8');
					_inputValue=_inputValue+"8";
					break;
				case R.id.num7:
					addTextView(formulaView,'7');
					_inputValue=_inputValue+"7";
					break;
				case R.id.num5:
					addTextView(formulaView,'5');
					_inputValue=_inputValue+"5";
					break;
				case R.id.num6:
					addTextView(formulaView,'6');
					_inputValue=_inputValue+"6";
					break;
				case R.id.num4:
					addTextView(formulaView,'4');
					_inputValue=_inputValue+"4";
					break;
				case R.id.num0:
					addTextView(formulaView,'0');
					_inputValue=_inputValue+"0";
					break;
				case R.id.num1:
					addTextView(formulaView,'1');
					_inputValue=_inputValue+"1";
					break;
				case R.id.num2:
					addTextView(formulaView,'2');
					_inputValue=_inputValue+"2";
					break;
				case R.id.num3:
					addTextView(formulaView,'3');
					_inputValue=_inputValue+"3";
					break;
			}
		}
		/**
		 * Commits the typed number with its operator and starts a new number; callers only pass
		 * non-empty input, since new BigDecimal throws on an empty string. A lone '-' left by
		 * Delete is no number yet, so the operator is passed over.
		 */
		private void addList(TextView formulaView,String value,char ope){
			if(value.equals("-")){
				return;
			}
			this.addTextView(formulaView, ope);
			_numList.add(new BigDecimal(value));
			_opeList.add(ope);
			_inputValue="";
		}
		/**
		 * Appends one character to whatever the formula view currently shows.
		 */
		private void addTextView(TextView formulaView,char calc){
			String text=formulaView.getText().toString();
			text=text+calc;
			formulaView.setText(text);
		}

		/**
		 * Reduces both lists in place, e.g. 5-2×3: '-' becomes '+' with -2, then × merges -2 and 3
		 * into -6, and the sum 5 + -6 gives -1.
		 */
		private BigDecimal calculate(){
			//掛け算と割り算をまず行う
			BigDecimal temp;
			for(int i=0;i<_opeList.size();i++) {
				// Uses the non-short-circuit |, so both comparisons run; the result is the same as
				// with ||.
				if(_opeList.get(i)=='×'|_opeList.get(i)=='÷'){
					 if(_opeList.get(i)=='×'){
						 temp=_numList.get(i).multiply(_numList.get(i+1));
					 }else{
						 // Divides to 4 decimal places, rounding half up, so 7 ÷ 2 gives 3.5000
						 // and 1 ÷ 3 gives 0.3333; a zero divisor throws ArithmeticException.
						 temp=_numList.get(i).divide(_numList.get(i+1),4,RoundingMode.HALF_UP);
					 }
					 _numList.set(i,temp);
					 _numList.remove(i+1);
					 _opeList.remove(i);
					 // The removals shift the next operator into index i, so it is revisited;
					 // 2×3×4 merges to 6, then 24, without skipping.
					 i--;
				}else{
					if(_opeList.get(i)=='-'){
						_opeList.set(i,'+');
						// Turning subtraction into adding a negated number lets the final loop be
						// a plain sum.
						_numList.set(i+1,_numList.get(i+1).negate());
					}
				}
			}
			//掛け算、割り算を終了したら、足し算のみが残る
			temp=BigDecimal.ZERO;
			// Only '+' operators, and perhaps a trailing '=', remain, so the total is the sum of
			// the numbers; its scale follows BigDecimal rules, e.g. 3.5000 + 1 gives 4.5000.
			for(BigDecimal d:_numList){
				temp=temp.add(d);
			}
			
			return temp;
		}

		private boolean isFourArithmeticOpe(char calc){
			// Delete uses this to tell whether the last displayed character is an operator; '=' is
			// not counted.
			return (calc=='+' | calc=='-' | calc=='×' | calc=='÷');
		}
	}
}
