package com.draletro.number.paint.free.dialog
